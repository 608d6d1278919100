/*
 * Builds the About dialog from Swing components arranged by the GroupLayout from
 * org.jdesktop.layout: title, author and tagline labels, a logo, a version label, a read-only
 * description and two buttons. Both constructors run initComponents, which creates, styles and
 * lays out every component and then packs the dialog. The four-argument constructor then fills in
 * the logo and the version text from the options object. The Ok button disposes the dialog. The
 * license button hides the dialog while a DlgShowLicenses_14 dialog is shown, then shows it again.
 */
package briretia;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class DlgAbout_14 extends JDialog
{

	/**
	 * Laid out with a size of 0 in both directions, so it takes no visible space; its row's
	 * 471-pixel container gap matches the title label's preferred width.
	 */
	private Canvas canvas1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JButton btn_Ok_About;
    private JButton btn_ShowLicense;
    private JLabel lbl_VersionDlgAbout;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel lblLogo;
    private JLabel jLabel6;
    private JScrollPane jScrollPane1;
    private JTextArea txtDescription_About;

    /**
     * Finishes the text area after layout by turning editing off, and centres the dialog on the
     * screen because the location is relative to null.
     */
    public DlgAbout_14(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();

        txtDescription_About.setEditable( false );
        // Moves the caret to offset 1, so the scroll pane opens near the top of the description
        // rather than wherever setText may have left the caret.
        txtDescription_About.select( 1, 1 );
        setLocationRelativeTo( null );
    }

    /**
     * Needs a non-null options object for the version text; a null icon leaves the logo label
     * empty. The icon is scaled to 200 by 142, the same size the layout reserves for lblLogo.
     */
    public DlgAbout_14( Frame parent, boolean modal, Image oIcon, EOD_OptionsMgr aOptions  )
    {
      this( parent, modal );
      if( oIcon != null  )
      {
        lblLogo.setIcon( new ImageIcon( oIcon.getScaledInstance( 200,142, Image.SCALE_SMOOTH ) ) );
      }
      this.setLocationRelativeTo(null);
      lbl_VersionDlgAbout.setText( "Ver " + aOptions.getVersion()  );
    }

    /**
     * Creates every component, then sets fonts, text and borders, then builds both layouts, and
     * calls pack() last. The pack must follow the layout so the dialog takes the preferred size
     * the groups compute.
     */
    private void initComponents()
    {
        jPanel1 = new JPanel();
        btn_Ok_About = new JButton();
        jLabel2 = new JLabel();
        canvas1 = new Canvas();
        jLabel3 = new JLabel();
        lblLogo = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        lbl_VersionDlgAbout = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtDescription_About = new JTextArea();
        btn_ShowLicense = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About");


        btn_Ok_About.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        btn_Ok_About.setText("Ok");
        btn_Ok_About.setFocusCycleRoot(true);
        btn_Ok_About.setSelected(true);
        btn_Ok_About.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    btn_Ok_AboutActionPerformed(evt);
                }
            }
          );

        jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel2.setText("Tools for the Professional");
        jLabel2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.LOWERED));
        jLabel2.setOpaque(true);

        jLabel3.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 20));
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Yahoo Historical EOD Data Downloader");
        jLabel3.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jLabel3.setFocusable(false);
        jLabel3.setHorizontalTextPosition(SwingConstants.CENTER);

        lblLogo.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
        lblLogo.setMaximumSize(new java.awt.Dimension(200, 142));
        lblLogo.setOpaque(true);
        lblLogo.setPreferredSize(new java.awt.Dimension(200, 142));

        jLabel4.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
        jLabel4.setText("By Sample Author");

        jLabel6.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel6.setText("... for the Hungry Mind!");
        jLabel6.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.LOWERED));
        jLabel6.setOpaque(true);

        lbl_VersionDlgAbout.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 14));
        lbl_VersionDlgAbout.setHorizontalAlignment(SwingConstants.RIGHT);
        // This text is a default; the four-argument constructor replaces it with "Ver " followed
        // by the options version.
        lbl_VersionDlgAbout.setText("Ver 1.00");

        // Horizontal scrolling is off and the text area wraps at word boundaries, so long
        // description lines fold to the pane's width and only vertical scrolling remains.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setFocusable(false);

        txtDescription_About.setColumns(20);
        txtDescription_About.setLineWrap(true);
        txtDescription_About.setRows(4);
        txtDescription_About.setText("Download historical End-of-Day data starting as early as 1940 for any equity symbol (5000+) trading at major US and foreign markets.\n----------------------------------------------------\nData Fields: Date, Open High, Low, Close, and Volume.\nMarkets: NYSE, Nasdaq, AMEX\nInternational markets: Canada (TSE), London (FTSE), Germany (DAX).\nNumber of Symbols: 5000+\n");
        txtDescription_About.setWrapStyleWord(true);
        jScrollPane1.setViewportView(txtDescription_About);

        btn_ShowLicense.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
        btn_ShowLicense.setText("Show Licenses ...");
        btn_ShowLicense.setFocusCycleRoot(true);
        btn_ShowLicense.setSelected(true);
        btn_ShowLicense.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    btn_ShowLicenseActionPerformed(evt);
                }
            }
          );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // From the left, the panel holds: the canvas row, the title label stretching from 471
        // pixels, and the button row (33 + 96 + 157 + 142 + 43 = 471 at preferred size, with its
        // middle gap growing so the buttons spread apart). Below these come a two-column block and
        // the description pane between container gaps. In the block, jLabel4 follows a flexible
        // gap of preferred 122, jLabel6 follows a 30-pixel indent at width 202, and jLabel2
        // follows the container gap. The logo and the version label share a right-aligned column
        // ending 16 pixels from the edge.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup( GroupLayout.LEADING )
            .add( jPanel1Layout.createSequentialGroup()
                  .add( canvas1, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE )
                  .addContainerGap( 471, GroupLayout.PREFERRED_SIZE )

                )
            .add( jLabel3, GroupLayout.DEFAULT_SIZE, 471, Short.MAX_VALUE )
            .add( jPanel1Layout.createSequentialGroup()
                  .add( 33, 33, 33 )
                  .add( btn_Ok_About, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE )
                  .addPreferredGap( LayoutStyle.RELATED, 157, Short.MAX_VALUE )
                  .add( btn_ShowLicense, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE )
                  .add( 43, 43, 43 )

                )
            .add( jPanel1Layout.createSequentialGroup()
                  .add( jPanel1Layout.createParallelGroup( GroupLayout.LEADING )
                        .add( jPanel1Layout.createParallelGroup( GroupLayout.LEADING )
                              .add( jPanel1Layout.createSequentialGroup()
                                    .addContainerGap( 122, Short.MAX_VALUE )
                                    .add( jLabel4, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE )
                                    .add( 0, 0, 0 )
                                  )
                              .add( jPanel1Layout.createSequentialGroup()
                                    .add( 30, 30, 30 )
                                    .add( jLabel6, GroupLayout.PREFERRED_SIZE, 202, GroupLayout.PREFERRED_SIZE )
                                    .addPreferredGap( LayoutStyle.RELATED )
                                  )
                            )
                        .add( jPanel1Layout.createSequentialGroup()
                              .addContainerGap()
                              .add( jLabel2 )
                              .addPreferredGap( LayoutStyle.RELATED )
                            )
                      )
                  .add( jPanel1Layout.createParallelGroup( GroupLayout.TRAILING )
                        .add( lblLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                        .add( lbl_VersionDlgAbout, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE )
                      )
                  .add( 16, 16, 16 )
                )
            .add( jPanel1Layout.createSequentialGroup()
                  .addContainerGap()
                  .add( jScrollPane1, GroupLayout.DEFAULT_SIZE, 451, Short.MAX_VALUE )
                  .addContainerGap()
                )
          );
        // From the top, the rows are: the title label; then the author and version labels sharing
        // a baseline; then the logo, 7 pixels down, beside jLabel2 and jLabel6 with 18 and 19
        // pixel gaps; then the description pane, fixed at 87 pixels high; then both buttons on a
        // common baseline. The first group is created non-resizable, so that row stays at its
        // preferred height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup( GroupLayout.LEADING )
            .add( jPanel1Layout.createSequentialGroup()
                  .add( jPanel1Layout.createParallelGroup( GroupLayout.TRAILING, false )
                        .add( GroupLayout.LEADING, canvas1, GroupLayout.PREFERRED_SIZE, 0, GroupLayout.PREFERRED_SIZE )
                        .add( GroupLayout.LEADING, jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                      )
                  .addPreferredGap( LayoutStyle.RELATED )
                  .add( jPanel1Layout.createParallelGroup( GroupLayout.BASELINE )
                        .add( jLabel4 )
                        .add( lbl_VersionDlgAbout, GroupLayout.DEFAULT_SIZE, 22, Short.MAX_VALUE )
                      )
                  .add( jPanel1Layout.createParallelGroup( GroupLayout.LEADING )
                        .add( jPanel1Layout.createSequentialGroup()
                              .add( 7, 7, 7 )
                              .add( lblLogo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE )
                              .addPreferredGap( LayoutStyle.RELATED )
                            )
                        .add( GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                              .addPreferredGap( LayoutStyle.RELATED )
                              .add( jLabel2 )
                              .add( 18, 18, 18 )
                              .add( jLabel6 )
                              .add( 19, 19, 19 )
                            )
                      )
                  .add( jScrollPane1, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE )
                  .addPreferredGap( LayoutStyle.RELATED )
                  .add( jPanel1Layout.createParallelGroup( GroupLayout.BASELINE )
                        .add( btn_Ok_About )
                        .add( btn_ShowLicense )
                      )
                )
          );



        // The content pane holds only jPanel1, which fills the width and grows in height, with a
        // container gap below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup( GroupLayout.LEADING )
            .add( jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
          );
        layout.setVerticalGroup(
            layout.createParallelGroup( GroupLayout.LEADING )
            .add( layout.createSequentialGroup()
                  .add( jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE )
                  .addContainerGap()
                )
          );

        pack();
    }

    /**
     * Ok closes the dialog the same way as the window's close box, by disposing it.
     */
    private void btn_Ok_AboutActionPerformed(java.awt.event.ActionEvent evt)
    {
      dispose();
    }

    /**
     * Hides this dialog, shows a new DlgShowLicenses_14 built with modal true, then shows this
     * dialog again. The About dialog stays hidden only as long as that setVisible call blocks.
     */
    private void btn_ShowLicenseActionPerformed (java.awt.event.ActionEvent evt)
    {
      setVisible(false);
      (new DlgShowLicenses_14(null, true)).setVisible(true);
      setVisible(true);
    }
}
