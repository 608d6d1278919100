/*
 * Static helpers shared by the application's Swing screens for picking symbols and packages and
 * for running downloads. Selections come from a JTree whose hidden root holds package nodes, each
 * holding index nodes, each holding component symbols. getUniqueSymbols and its wrappers reduce a
 * multi-selection to unique IDs and drop any item whose ancestor is also selected.
 * getDataOrDefinitions and getEODData pack their settings into a string-keyed TreeMap and start
 * one background thread on the shared DownloderThread, whose handler field stays non-null while a
 * run is active. That thread calls getEODDataForEachElement, which downloads each package or
 * index, can write one consolidated file, and reports. Licence helpers fill a SubscriptionMgr from
 * the option manager's licence list, and two pool helpers wait on an executor under a time limit
 * and the shared abort flag.
 */
package briretia;

import brisaTo.CallBack;
import brisaTo.IRunnable1;
import brisaTo.MyDate;
import brisaTo.ProgressScreen;

import briretia.DataCleaner.RuleList;
import briretia.Symbol.IdentifiableSymbol;
import briretia.Symbol.TradeSymbol;
import briretia.utils.DownloderThread;

import java.awt.EventQueue;
import java.awt.HeadlessException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Extends ProgressScreen, but every member here is static except the inner comparator class, so it
 * is used as a holder of helper methods.
 */
public class AM_CommonUtil extends ProgressScreen{
	
	/**
	 * Host name that the URL constants below are built from; changing it changes every derived
	 * page address.
	 */
	final static String cWEBSITE           = "www.eodsite.example"  ;  // website
	final static String cWEBSITE_ASPLIB    = "http://" + cWEBSITE + "/asp/" ; //location of asp files
	final static String cWEBSITE_BASE       = "http://" + cWEBSITE + "/pg3/" ;//base location of web pages
	final static String cWEBSITE_CATALOG   = cWEBSITE_BASE + "catalog.asp?pageid=1" ;
	final static String cWEBSITE_DOWNLOADS = cWEBSITE_BASE + "downloads.asp" ;
	final static String cWEBSITE_REGISTRATION= cWEBSITE_BASE + "login1.asp?open=3" ;
	final static String cWEBSITE_HOME      = cWEBSITE_BASE + "home.asp" ;
	
	final static String cWEBSITEFORUM      = 
		"http://" + "groups.yahoo.com/group/eodforum" ;
	
	/**
	 * Returns the IDs of TradeSymbol entries and the toString text of other entries, in model
	 * order. Entries whose ID is empty or whose text is blank are skipped. A null list gives an
	 * empty list rather than null. Non-symbol text is added untrimmed, because only the blank
	 * check trims it.
	 */
	static public ArrayList<String> getAllItemsAsStr( JList list )
	{
		ArrayList list_ls = new ArrayList();
		if( list == null ) return list_ls;
			
		ListModel listmodel = list.getModel() ;
		int iModelSize = listmodel.getSize();
		for ( int iListModel = 0; iListModel < iModelSize; iListModel++ )
		{
			Object o1 = listmodel.getElementAt(iListModel);
			if( o1 instanceof TradeSymbol ){
				TradeSymbol s1 = (TradeSymbol)o1 ;
				if( s1.getID().length() > 0 ) list_ls.add( s1.getID() ) ;
			}
			else{
				if( o1.toString().trim().length() > 0 ) list_ls.add( o1.toString() ) ;
			}
		}
		return list_ls;
	}
	/**
	 * Same walk as getAllItemsAsStr, but it adds the model elements themselves and skips only
	 * those whose toString text is blank.
	 */
	static public ArrayList getAllItems( JList list )
	{
		ArrayList list_ls = new ArrayList();
		if( list == null ) return list_ls;
			
		ListModel listmodel = list.getModel() ;
		int iModelSize = listmodel.getSize();
		for ( int iListModel = 0; iListModel < iModelSize; iListModel++ )
		{
			Object o1 = listmodel.getElementAt(iListModel);
			{
				if( o1.toString().trim().length() > 0 ) list_ls.add( o1 ) ;
			}
		}
		return list_ls;
	}

	
	
	/**
	 * Linear search that compares trimmed, lower-cased IDs, so a key of ' ABC ' matches an ID of
	 * 'abc'. Returns the first matching position, or -1 for a null or empty key or when nothing
	 * matches.
	 */
	static public int getIndex( String sSource/*symbol or package id*/, List<IdentifiableSymbol> ls)
	{
		if( sSource == null ) return -1 ;
		if( sSource.length() < 1 ) return -1 ;
		sSource = sSource.trim().toLowerCase();
		for( int i=0, iSize = ls.size(); i < iSize; i ++)
		{
			if( ls.get(i).getID().trim().toLowerCase().equals(sSource) ) return i ;
		}
		return -1 ;		
	}
	
	/**
	 * Works in place on baseList and returns that same list. An element is dropped when it is
	 * null, when it equals an item of removeFromList, or when its ID matches one
	 * case-insensitively. A TradeSymbol is also dropped when an item of removeFromList contains
	 * its ID, when its parent is in removeFromList, or, for a non-index symbol, when its
	 * grandparent package is there, matched by equality or ID.
	 */
	public static ArrayList removeIntersection( ArrayList baseList, List removeFromList )  
	//removes from baseList the elements that are already covered by removeFromList
	{
		if( baseList == null ) return null;
		if( removeFromList == null ) return baseList ;
		
		int iSize = baseList.size();
		// Slots to drop are overwritten with this marker and swept out after the loop. Walking
		// backwards while only setting slots means the index walk never sees the list shrink.
		String sDeleteMarker = new String("Delete Me");
		for( int i = iSize-1; i >=0 ; i-- )
		{
			Object s1 = baseList.get(i) ;
			boolean bRemove = false ;
			if( s1 == null ) bRemove = true;
			
			if( bRemove == false && s1 instanceof TradeSymbol )
			{
				TradeSymbol symb_org = (TradeSymbol)s1 ;
				
				//eliminates symbols that are already covered by an element of removeFromList
				for(int iMatched = 0, iReduceSize = removeFromList.size(); iMatched < iReduceSize && bRemove == false; iMatched ++ )
				{
					// Each removeFromList item is cast to IdentifiableSymbol, so that list must
					// hold only such items; the loop stops at the first item that contains the
					// symbol's ID.
					IdentifiableSymbol b1 = (IdentifiableSymbol)removeFromList.get(iMatched) ;
					bRemove = b1.contains( symb_org.getID() ) ;
				}				
			}
			//if it was not removed Exclude ALL elements in the list that are already in the removeFromList list
			if( bRemove == false ) bRemove = removeFromList.contains(s1)  ; 
			
			//if it was not removed, 
			//exclude ALL SYMBOLS (and packages) in the base list whose id is ALREADY in the removeFromList list
			if( bRemove == false ) {
				// Elements that are not identifiable get a null ID, which getIndex answers with
				// -1, so this test keeps them.
				String s2_symbolID = s1 instanceof IdentifiableSymbol ? ((IdentifiableSymbol)s1).getID() : null ;			
				bRemove = getIndex( s2_symbolID, removeFromList ) >= 0 ;
			}

			if( bRemove == false && s1 instanceof TradeSymbol )
			{
				TradeSymbol symb_org = (TradeSymbol)s1 ;
				
				//eliminate each Symbol if its parent is already in the removeFromList list
				{
					// The direct parent is checked first by equality and then by ID; a null parent
					// skips the ID lookup.
					IdentifiableSymbol pkg_org = (IdentifiableSymbol)symb_org.parent ;
					bRemove = removeFromList.contains(pkg_org);
					if( bRemove == false && pkg_org != null ) bRemove = getIndex( pkg_org.getID(), removeFromList ) >= 0 ;
				}
				
				//for a normal symbol (not an index): if the package of its parent index is already in removeFromList, then eliminate
			    if( bRemove == false && symb_org.bIndex == false  )
				{
			    	TradePackage pkg_org = null ; //second order parent
			    	// The parent of a component symbol is taken to be its index, and that index's
			    	// parent to be a TradePackage (symbol, then index, then package); both casts
			    	// depend on that tree shape.
			    	TradeSymbol index_org = (TradeSymbol)symb_org.parent ; //parent index
			    	if (index_org != null) { pkg_org = (TradePackage)index_org.parent ; }
			    	if( pkg_org != null  ){
			    		bRemove = removeFromList.contains(pkg_org);
			    		if( bRemove == false ) bRemove = getIndex(pkg_org.getID(), removeFromList) >= 0 ;
			    	}
				}				
			}
			if( bRemove == true ) baseList.set( i, sDeleteMarker); //mark for deletion
		}
		// remove(Object) deletes one equal element per call and returns false once none is left,
		// so the empty loop body sweeps every marker; exceptions from the list are ignored.
		try{
			while( baseList.remove(sDeleteMarker) ) ; //clean up	
		}
		catch(Exception e){
		}
		return baseList;		
	}
	
	
	
	//returns a map of unique element ids (TradePackage or TradeSymbol) to their tree paths
	static public Map<String, TreePath> getUniqueSymbols( TreePath[] paths, boolean bGetAllElements )
	{//goes through paths; converts each path to a string using getID function, 
	//removes paths if one of their ancestors is also selected
		if( paths == null ) return null ;
		// Keyed by ID, so when two selected nodes share an ID only the path that comes first in
		// the array is kept.
		final Map<String, TreePath> map_treeNodePath = new HashMap<String, TreePath>() ;
	
		for( int i = 0 ; i < paths.length; i ++)
		{
			final DefaultMutableTreeNode node_1 = (DefaultMutableTreeNode)paths[i].getLastPathComponent() ; //last node in the path
			final Object o_1 = node_1.getUserObject() ; //symbol or package
			// With bGetAllElements false, non-index TradeSymbol nodes are skipped, which leaves
			// only packages and indices.
			if( bGetAllElements == false ) { if( o_1 instanceof TradeSymbol == true && ((TradeSymbol)o_1).bIndex == false  )continue; }
			// IDs come from getID for packages and symbols and from toString for anything else,
			// such as the string held by the root.
			String s_symbolID =  o_1 instanceof TradePackage? ((TradePackage)o_1).getID() :
								 (o_1 instanceof TradeSymbol ? ((TradeSymbol)o_1).getID() : o_1.toString() ) ;
			if( map_treeNodePath.containsKey(s_symbolID) == false ) //avoid duplicated symbol paths
				{ map_treeNodePath.put( s_symbolID, paths[i] ) ; }			
		}
		
		//-----------------------------------------------------------
		//removes paths if an ancestor of the path is already in the map
		for( Iterator i = map_treeNodePath.entrySet().iterator() ; i.hasNext() ;  )
		{
			final Map.Entry m1 = (Map.Entry)(i.next());
			final TreePath tr_outer = (TreePath)m1.getValue();
			
			// getUserObjectPath lists the user objects from the tree root down to this node, for
			// example ('root', package, index, symbol).
			Object o_outer[] = ((DefaultMutableTreeNode)tr_outer.getLastPathComponent()).getUserObjectPath() ;
			
			//just check the upper levels. If this index is used in a higher level, get out
			if( isListInMap(o_outer, map_treeNodePath, 1, o_outer.length-1 ) ) //remove if it already used by a package or another index
			{
				i.remove();
			}
		}
		
		
		return map_treeNodePath;
	}
	/**
	 * Reuses the path map and overwrites each value in place with the node's user object. The
	 * result keeps the same ID keys, now mapped to packages, symbols or other objects. Returns
	 * null when the paths are null.
	 */
	static public Map getUniqueObjects( TreePath[] tree_paths, boolean bGetAllElements )
	{
		//make a map of unique paths
		Map map_unique_paths = getUniqueSymbols( tree_paths, bGetAllElements);
		if( map_unique_paths == null ) return null;
		
		//convert paths to objects
		for( Iterator i = map_unique_paths.entrySet().iterator() ; i.hasNext() ;  )
		{
			final Map.Entry m1 = (Map.Entry)(i.next());
			TreePath path = (TreePath)m1.getValue();
			m1.setValue( ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject() ) ;
		}
		return map_unique_paths ;
	}
	/**
	 * Returns the values of the object map in HashMap iteration order, so the order does not
	 * follow the selection order. Returns null when the paths are null.
	 */
	static public ArrayList getUniqueObjects_list( TreePath[] tree_paths, boolean bGetAllElements )
	{
		Map m = getUniqueObjects( tree_paths, bGetAllElements) ;
		if( m == null ) return null;
		return new ArrayList( m.values() );
	}
	
	
	/**
	 * Clamps iEnd to the array length, then tests positions from iStart up to but not including
	 * iEnd. IDs are derived the same way as in getUniqueSymbols, so they line up with the map's
	 * keys.
	 */
	private static boolean isListInMap( Object[] oo_list, Map map_filter, int iStart, int iEnd ){
		//checks whether any element of the list between iStart and iEnd is in the map. e.g.: is (USMarket, {$INX}, {$INX.X}) included
		boolean bListInMap = false ;

		if( iEnd > oo_list.length ) iEnd = oo_list.length ;
		for( int io = iStart; io < iEnd; io++){
			Object o_curr =  oo_list[io] ;  //iterate from start and see if there is a parent contained in the map
			String s_id = o_curr instanceof TradePackage ? ((TradePackage)o_curr).getID() 
					: o_curr instanceof TradeSymbol ? ((TradeSymbol)o_curr).getID() : o_curr.toString() ;
			if( map_filter.containsKey( s_id ) )
				{bListInMap  = true ; break;}
		}

		return bListInMap ;
	}
	
	
	
	 /**
	  * Builds a new JTree of packages, indices and components, or refills an existing one. With
	  * tree_curr null, a new tree is created over the built root, and pnl is emptied and given a
	  * scroll pane holding it. Otherwise the existing root is cleared and reused, the model is
	  * reloaded and the root set again. A given listener is added and multiple selection is
	  * enabled. When aMi is non-empty, a two-item popup is attached, and each item reuses the
	  * first action listener of the button at the same position.
	  */
	 static public JTree populateIndexTree_( ArrayList<TradePackage> pkg_ls, 
			  JTree tree_curr, TreeSelectionListener treeListn, JPanel pnl, AbstractButton[] aMi  )
	{
		// Null when no tree is given; it is only used in the branch where tree_curr is non-null.
		DefaultTreeModel dm = tree_curr == null ? null : (DefaultTreeModel)tree_curr.getModel() ;
		
		DefaultMutableTreeNode root = null ;
	
		boolean bNewTree = tree_curr == null ; 
		if( tree_curr != null  )
		{
			root = (DefaultMutableTreeNode)tree_curr.getModel().getRoot();
			root.removeAllChildren();
			// The root holds a plain string, which the ID helpers render with toString.
			root.setUserObject("root");
		}
		
		//Fill the tree from packages
		{
			
			for ( final Iterator packages_i = pkg_ls.iterator(); packages_i
					.hasNext();)
			{ 
				 // addPackage2Tree creates a root when given null and returns the node it used.
				 // The first package on a new tree therefore creates the root, and later packages
				 // reuse it. With an empty pkg_ls and no tree, root stays null.
				 root = addPackage2Tree((TradePackage)packages_i.next(),root );
			}
			
		}
	
		if( tree_curr == null ){
			tree_curr = new javax.swing.JTree(root);
			tree_curr.setShowsRootHandles(true);
		}
		else
		{
			tree_curr.clearSelection();
			dm.reload();
			dm.setRoot(root);
		}
		
		//allow multiple selections
		if( treeListn != null ){	
			TreeSelectionModel treeSelectionModel = tree_curr.getSelectionModel();
			treeSelectionModel.setSelectionMode( TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );
			treeSelectionModel.addTreeSelectionListener(treeListn);
		}
		tree_curr.setRootVisible(false); //hide root
		tree_curr.setEditable(false);
		// Because the root is hidden, row 0 is the first package, so this expands it to show its
		// indices.
		tree_curr.expandPath(tree_curr.getPathForRow(0))	;//expand 1-st level

		if( aMi != null && aMi.length > 0 )
		{
			JMenuItem mi1 = new JMenuItem( "Define Index Components" );
			JMenuItem mi2 = new JMenuItem( "Get End Of Day Data" );
			AbstractButton[] aMi_local = { mi1, mi2 };
			
			int iSize = aMi.length ;
			int iSize_mi = aMi_local.length ;
			
			// Buttons are paired by position up to the shorter array; for example, a single aMi
			// button wires only the first menu item.
			for ( int i = 0; i < iSize && i < iSize_mi ; i++) {
				if( aMi[i] == null ) continue ;
				aMi_local[i].addActionListener( aMi[i].getActionListeners()[0] );
			}
			
			JPopupMenu jpopupmenu_1 = new JPopupMenu();
			jpopupmenu_1.removeAll();
			jpopupmenu_1.add(mi1);
			jpopupmenu_1.add(new javax.swing.JSeparator() );
			// The second item is added only when two or more buttons were passed, which matches
			// the wiring above.
			if( aMi.length > 1 ) jpopupmenu_1.add(mi2);
			tree_curr.setComponentPopupMenu( jpopupmenu_1 ) ;
		}
		
		// Only a newly created tree is placed into the panel; a refilled tree keeps its current
		// container.
		if( bNewTree ) { pnl.removeAll(); pnl.add(new JScrollPane( tree_curr)); };	
	
		pnl.validate() ;	
		return tree_curr ;
	}

	/**
	 * Creates the data folders, registers the standard and custom packages, and saves settings.
	 * Then, for each package, it writes the package definition and reads the index components.
	 * When fewer components could be read than the package has indices, and bDownloadAllIndices is
	 * set, the index definitions are downloaded using the given progress widgets. The package
	 * count is read once before the loop. Always returns true.
	 */
	static public boolean firstTimeSaveInfo(EOD_OptionsMgr optMgr, SettingsMgr settingsMgr, JProgressBar progressBar, JProgressBar progressBar2, JLabel progressLabel, boolean bDownloadAllIndices)
	{
		optMgr.makedirs();
		
		optMgr.addPackage( TradePackage.createPkgUSMarkets() ) ;
		optMgr.addPackage( TradePackage.createPkgCustomUser(), false ) ;
		settingsMgr.save(optMgr);
		
		//Downloads index definitions of the packages when not all of them could be read
		for( int i = 0, iSize = optMgr.getPackages().size() ; i< iSize ; i++ )
		{
			TradePackage pkg = optMgr.getPackageByIndex(i) ;
			pkg.writePackageDefinition(optMgr, true) ;  // write package definition
			int iRead = pkg.readIndexComponents(optMgr);
			int iSize_pkg = pkg.size() ; //indexes in pkg.

			if( iSize_pkg > 0 && iRead < iSize_pkg && bDownloadAllIndices )
				{ pkg.download_(TradePackage.cINDEXDEFINING, optMgr, progressBar, progressBar2, progressLabel, true ) ; }
		}
		return true;
	}
	
	
	 
	/**
	 * Appends one package node under uppermost, or under a new 'root' node when uppermost is null.
	 * The package node gets a child per index and grandchildren for each index's components.
	 * Returns the node it appended under, so calls can be chained.
	 */
	private static DefaultMutableTreeNode addPackage2Tree( TradePackage pkg, DefaultMutableTreeNode uppermost ) {
		
		 DefaultMutableTreeNode superNode = null ;
		 DefaultMutableTreeNode node1 = null ; //package node
		 if( uppermost == null )
		 {
			 superNode = new DefaultMutableTreeNode("root");
		 }
		 else{superNode = uppermost ;} 
	
	{
		superNode.add( node1 = new DefaultMutableTreeNode(pkg) ) ; //package on top
		
		for( int ii = 0, iSize = pkg.size() ; ii< iSize; ii++)
		{
			TradeSymbol index = pkg.get(ii) ;
			DefaultMutableTreeNode node_index1 = new DefaultMutableTreeNode(index) ; //index inside pkg
			node1.add( node_index1 ) ;  //tree of Symbols 
		
			//add index components
			ArrayList<TradeSymbol> components = index.indexComponentsList ;
			if( components != null ) 
				for( int ij = 0, iSize3 = index.size(); ij < iSize3; ij++)
					node_index1.add( new DefaultMutableTreeNode(components.get(ij)) );

		}			
	}
		
		return superNode ;
	}
	
	
	/**
	 * Applies the option manager's licence list to the subscription manager and to every package.
	 * A user who is not logged in, or is unregistered, is treated as demo. The EODDD product
	 * licence, when present and not expired, switches the subscription IDs to the non-demo values.
	 * Afterwards every licence entry has been consumed: non-package entries are dropped, and
	 * package licences with no matching subscribed package become new entries in allpkgs.
	 */
	public static void activateLicenses( SubscriptionMgr subMgr, EOD_OptionsMgr optMgr   )
	{
		boolean b_demoSubscription = !optMgr.getLoggedIn()  || optMgr.isUnregisteredUser()  ;
		
		TempStrObj obj_ap = null ;
		
		//find product in the licence file
		int iProduct = TradePackage.getLicenseIndexOfPackage( optMgr.packageLicences , "EODDD" );

		if( subMgr != null )
		{	
			subMgr.subAccess_ID = b_demoSubscription ? 1 : 2 ;
			subMgr.subLevel_ID  = b_demoSubscription ? 1 : 3 ;

			if( iProduct >= 0 ){obj_ap = (TempStrObj)optMgr.packageLicences.get(iProduct) ; } 
			if( obj_ap != null )
				{
					subMgr.sExpirationDate = obj_ap.item[2] ;
					// item[2] holds the expiration text. item[3] goes through
					// Boolean.parseBoolean, so only 'true', in any letter case, counts as expired.
					subMgr.bExpired = Boolean.parseBoolean( obj_ap.item[3] ) ;
					
					if( subMgr.bExpired == false ) 
					{  subMgr.subAccess_ID = 2 ; subMgr.subLevel_ID  = 3 ;}
				}
		}
				
		//go through all user's packages
		for( int iUser =0, iSize_u = optMgr.getPackages().size(); iUser < iSize_u; iUser ++ )
		{
			TradePackage pkg = optMgr.getPackageByIndex(iUser);
			pkg.setDemo(false) ; pkg.setMissing(false) ; pkg.setExpired(false) ; //reset flags
			// -1 means no licence was found; it is set to 1 below when a match exists.
			pkg.iPkgExistsInLicense = - 1 ;			
			TempStrObj obj_pkg = null ;
	
			boolean bMissing = false ; //license can be expired or missing
			//find pkg in the licenses
			{
				int iPkg = TradePackage.getLicenseIndexOfPackage( optMgr.packageLicences, pkg.sName );
				if( iPkg >= 0 ) { pkg.iPkgExistsInLicense = 1 ; obj_pkg = (TempStrObj)optMgr.packageLicences.get(iPkg) ; }
			}
			bMissing = obj_pkg == null ;
			if( bMissing == false )
			{
				String sExpirationDate = obj_pkg.item[2] ;
				boolean bExpired = Boolean.parseBoolean( obj_pkg.item[3] );
				if( pkg.sName.equalsIgnoreCase( "USMarkets" ) )
					{ pkg.setMissing(false) ; pkg.setDemo(false);}
				pkg.sExpirationDate = sExpirationDate ;
				pkg.setExpired( bExpired ) ;
				// An expired licence is then handled the same way as a missing one below.
				bMissing = bExpired ;
				// Only packages with unexpired licences are added here; the missing-or-expired
				// branch below adds all the others, so each package is added exactly once.
				if( bExpired == false ) subMgr.addPackage( pkg );
			}
			
			//handle missing and expired licenses
			if( bMissing )
			{
				// Demo users see the package as a demo. Registered users get a valid, non-missing
				// package with an artificial expiration date computed from now.
				if( b_demoSubscription  )
				{  showAsDemoPackage( subMgr, pkg );
				}
				else //user is registered
				{
						pkg.sExpirationDate = MyDate.asStr(MyDate.addDate( MyDate.now(), 1, 1 ) ) ; //artificial
						pkg.setExpired( false ) ;
						pkg.setMissing( false ) ;
					  	subMgr.addPackage( pkg );
				}
			}
		}
		
		//add licensed packages that were not found among the subscribed packages
		if( optMgr.packageLicences != null )
		for( int iLicense =  optMgr.packageLicences.size() -1 ; iLicense >= 0 ; iLicense-- )
		{
			TempStrObj obj = (TempStrObj)optMgr.packageLicences.get(iLicense) ;
			if( obj.item[0].equalsIgnoreCase("P") == false ) //make sure it is a package type
				{ optMgr.packageLicences.remove(iLicense); continue ; }
			// A licence that finds no subscribed package through getPackageIndexWhichStartsWith
			// becomes a new package built from the licence name and added to allpkgs.
			int idx_matched = TradePackage.getPackageIndexWhichStartsWith( subMgr.packages, obj.item[1] )  ;
			if( idx_matched < 0 )
			{
				TradePackage pkg_lic = new TradePackage( obj.item[1], obj.item[1] );
				pkg_lic.sExpirationDate = obj.item[2] ;
				pkg_lic.setExpired( Boolean.parseBoolean(obj.item[3]) );
				
				// An unexpired licence with no local package is flagged as missing; an expired one
				// keeps only its expired flag.
				if( pkg_lic.getExpired() == false ) pkg_lic.setMissing(true) ;
				subMgr.allpkgs.add( pkg_lic ) ;
			}
			optMgr.packageLicences.remove(iLicense); //remove from the list of licenses
		}
	}
	
	
	/**
	 * Returns detail text for a licence status code, using the same codes as getLicenseStatus: for
	 * example, 4 is Missing and 9 is Available. Any unlisted code gets the ACTIVATE text. The
	 * index-folder line is appended only for codes 4 and 9, and only when a current option manager
	 * exists.
	 */
	static public String getLicenseActionDetails( int iType ){
		EOD_OptionsMgr optMgr = EOD_OptionsMgr.getCurrentInstance() ;
		String sFolder = optMgr != null ? "\n\nYour current INDEX folder: [" + optMgr.getBasketPath() + "]\n" : "" ;
		String sPayment = " with a payment at the:\n  www.eodsite.example !" ;
		String sDetails ;
		switch( iType )
		{
			case 1 : sDetails = "" ; break ;
			case 2 : sDetails = "ReACTIVATE" + sPayment ; break ;
			case 3 : sDetails = "Demo users (FREE): Unlimited data for as back as possible.\n" +
					"Premium (Paid): Unlimited Data + Data Cleanning.\n\n" +
					"I hope you like it enough and support my efforts with your subscription at:\n" +
					"www.eodsite.example" ; break ;
			case 4 : sDetails = "It is missing from your hard disk folder, '[DataOutput]/index'. \n" +
					"The [DataOutput] folder was selected in the First-Time-Run installation\n" +
					"or was modified at the Preferences dialog.\n\n" +
					"The missing status usually occurs when :\n" +
					"1: you changed folders (config, DataOutput). \n" +
					"www.eodsite.example" + sFolder ; break ;
			case 9 : sDetails = "It is a NEW product!\n" +
					"I feel, it would enhance your options.\n\n" +
					"Find out more at :\n" +
					"The missing status usually occurs when :\n" +
					"1: you changed folders (config, DataOutput). \n" +
					"    In this case you may manually copy your package file into the new folder.\n" +
					"    (the file with '.pkg.csv' extension it should be in the [DataOutput]/index folder)\n" +
					"2: package is unreadable or plainly missing from your [DataOutput]/index folder\n" +
					"    In this case: downloade it again from www.eodsite.example\n" +
					"    and deposite it into your [DataOutput]/index folder. (it is FREE)" + sFolder ; break ;
			default : sDetails = "ACTIVATE" + sPayment ; break ;
		}
		return sDetails ;
	}
	/**
	 * Returns a short action label per status code, using the same codes as getLicenseStatus;
	 * codes 1 and 3 have no action.
	 */
	static public String getLicenseAction( int iType ){
		String sPayment = " with a payment at the web site!" ;
		String sAction ;
		switch( iType )
		{
			case 1 : sAction = "" ; break ;
			case 2 : sAction = "REACTIVATE" + sPayment ; break ;
			case 3 : sAction = "" ; break ;
			case 4 : sAction = "Downloaded it [click]" ; break ;
			case 9 : sAction = "Buy it" + sPayment ; break ;
			default : sAction = "ACTIVATE" + sPayment ; break ;
		}
		return sAction ;
	}
	/**
	 * Maps status codes to labels; any code not listed, such as 0 or 5, reads Inactive.
	 */
	static public String getLicenseStatus( int iType ){
		String sStatus ;
		switch( iType )
		{
			case 1 : sStatus = "Active" ; break ;
			case 2 : sStatus = "Expired" ; break ;
			case 3 : sStatus = "Active in Demo" ; break ;
			case 4 : sStatus = "Missing" ; break ;
			case 9 : sStatus = "Available" ; break ;
			default : sStatus = "Inactive" ; break ;
		}
		return sStatus ;
	}
	
	
	/**
	 * Prints the message to standard output, then shows a modal dialog with no parent, so the call
	 * blocks until the user dismisses it.
	 */
	static	public void showMessage( Object s_msg )
	{
		System.out.println( s_msg ) ;
		JOptionPane.showMessageDialog(null, s_msg );
	};
	
	/**
	 * Returns sDefault for null and otherwise casts to String, so a non-String value throws
	 * ClassCastException.
	 */
	static public  String getParam( Object value_1, String sDefault )
	{
			String outVal =  sDefault ;
			if( value_1 != null)
				outVal = (String) value_1;
			return outVal;
	};
	
	/**
	 * Starts a download of the given list on a new thread stored in downThread.handler, using the
	 * Element dates from opt_ and the option manager's own progress widgets. Returns false with a
	 * dialog when a previous run still holds the handler or the list is null. Otherwise returns
	 * true right after starting the thread, before any data is fetched.
	 */
	static public boolean getEODData( ArrayList array1_,
			  final DownloderThread downThread,final EOD_OptionsMgr opt_,
			  final CallBack cbOfLater_,final Object parent_ )
	{
		// Parameters travel to getEODDataForEachElement in this map under fixed string keys, which
		// must match the keys read there.
		final TreeMap table_pars = new TreeMap() ;
		table_pars.put( "opType" , new Integer(TradePackage.cDATADOWNLOADING) );
		table_pars.put( "parent" , parent_); //only for indexes
		table_pars.put( "downThread", downThread );
		// The watch-list tab downloads its own (Element) dates: the downloads read the Standard pair.
		final EOD_OptionsMgr optElem = (EOD_OptionsMgr)opt_.clone();
		optElem.setStartDateStand( opt_.getStartDateElem() );
		optElem.setEndDateStand( opt_.getEndDateElem() );
		table_pars.put( "opt", optElem) ;
		table_pars.put( "pb1", opt_.pb1 ) ;
		table_pars.put( "pb2", opt_.pb2 ) ;
		table_pars.put( "lbmsg", opt_.lb1 ) ;
		table_pars.put( "cbEnd", null ) ;
		
		final String sTitleOperation = "Operation:: Download EOD Data"  ;
		String sEndingOp  = "Downloaded EOD Data for:\n\n"  ;
		table_pars.put( "sTitleOperation", sTitleOperation);
		table_pars.put( "sEndingOp", sEndingOp);
		
		// handler is non-null while a run is active, because the thread clears it only when
		// finished; this check refuses overlapping runs.
		if(downThread.handler != null)
		{
			JOptionPane.showMessageDialog(null,"Please wait until previous request for downloading is done.", 
					sTitleOperation, JOptionPane.INFORMATION_MESSAGE);
			return false ;
		}
			
		if( array1_ != null ){
			final ArrayList sDownList = array1_;
			
			downThread.handler =  new Thread() {
				  public void run() 
				  {
					// The abort flag is cleared before and after the work, so a stop request from
					// this run does not carry over into the next one.
					UserReqAbortMgr.getInstance().clearAbort();				    
					runEODData();
					downThread.handler = null;    //free up this handler which frees downThread to handle next call
					UserReqAbortMgr.getInstance().clearAbort();
					// The callback runs on the download thread, not on the Swing event thread.
					if( cbOfLater_ !=  null) cbOfLater_.run();
				  }
				  void runEODData()
				  {
					getEODDataForEachElement( sDownList, false, table_pars );					
				  };
				};
				downThread.handler.start();
		}
		else{
			JOptionPane.showMessageDialog(null, "Nothing to do!\nSelect an Index or a Package first.\n",
			sTitleOperation, JOptionPane.INFORMATION_MESSAGE);
		    
			return false ;
		}
		return true ;		
	};
	/**
	 * Follows the same pattern as getEODData, but takes the work list from the tree selection, and
	 * iOperation chooses between downloading data and updating index definitions. Data downloads
	 * keep non-index symbols in the selection, while definition updates keep only packages and
	 * indices. Unlike getEODData, the callback also runs when the request is refused, so callers
	 * are notified either way.
	 */
	static  public boolean getDataOrDefinitions( int iOperation, Object parent_,
			  final DownloderThread downThread,final EOD_OptionsMgr opt_,
			  final JTree treeIndex,final JProgressBar pb1,final JProgressBar pb2,final JLabel lb1, final CallBack cbOfLater_ ) throws HeadlessException
	{

		final TreeMap table_pars = new TreeMap() ;
		table_pars.put( "opType" , new Integer(iOperation) );
		table_pars.put( "parent" , parent_); //only for indexes
		table_pars.put( "downThread", downThread );
		table_pars.put( "opt", opt_) ;
		table_pars.put( "pb1", pb1 ) ;
		table_pars.put( "pb2", pb2 ) ;
		table_pars.put( "lbmsg", lb1 ) ;
		
		boolean bSelectIndexComponents = true ;
		String sTitleOperation = "" ;
		String sEndingOp  = "" ;
		switch( iOperation )
		{
			case TradePackage.cDATADOWNLOADING : 
				sTitleOperation = "Operation:: Download EOD Data"  ;
				sEndingOp  = "Downloaded EOD Data for:\n\n"  ;
				bSelectIndexComponents = true ;
				break;
			case TradePackage.cINDEXDEFINING :
				sTitleOperation = "Operation:: Update Index Definition"  ;
				sEndingOp  = "Updated Index for:\n\n"  ;
				bSelectIndexComponents = false ;
				break ;
			// Any other operation code leaves the titles empty and keeps all selected elements.
			default:
		}
		table_pars.put( "sTitleOperation", sTitleOperation);
		table_pars.put( "sEndingOp", sEndingOp);
		
		if(downThread.handler != null)
		{
			if( cbOfLater_ !=  null) cbOfLater_.run();
			JOptionPane.showMessageDialog(null,"Please wait until previous request for downloading is done.", 
					sTitleOperation, JOptionPane.INFORMATION_MESSAGE);
			return false ;
		}
		
		//if a package contains an index, that index gets excluded and the entire package gets included
		TreePath tree_paths[] = treeIndex.getSelectionPaths() ;
		Map selectedTreePaths = AM_CommonUtil.getUniqueSymbols( tree_paths, bSelectIndexComponents );
		// Repeats the path reduction and converts the result into packages and symbols. This is
		// null when nothing is selected, because getSelectionPaths returns null in that case.
		final ArrayList sDownList = AM_CommonUtil.getUniqueObjects_list(tree_paths, bSelectIndexComponents);
				
		final UserReqAbortMgr abortMgr_ = UserReqAbortMgr.getInstance() ;
		if( sDownList != null ){
			// Cleared before the thread starts, and cleared again once it finishes.
			abortMgr_.clearAbort();
			downThread.handler =  new Thread() {
				  public void run() 
				  {					    
					runEODData(sDownList); 
					downThread.handler = null;    //free up this handler which frees downThread to handle next call
					abortMgr_.clearAbort();
					if( cbOfLater_ !=  null) cbOfLater_.run();
				  }
				  void runEODData(ArrayList arrayList_)
				  {
					getEODDataForEachElement( sDownList, false, table_pars );					
				  };
				};
				downThread.handler.start();
		}
		else{
			if( cbOfLater_ !=  null) cbOfLater_.run();
			JOptionPane.showMessageDialog(null, "Nothing to do!\nSelect an Index or a Package first.\n",
			sTitleOperation, JOptionPane.INFORMATION_MESSAGE);
		    
			return false ;
		}
		return true ;		
	};
	
	//converts arrayList to TradeSymbols and removes duplicates. The arrayList can be of either TradeSymbol or TradePackage
	static public ArrayList<TradeSymbol> makeTradeSymbolListFromSelected( ArrayList  list_)
	{
		ArrayList<TradeSymbol> list_symbols = new ArrayList() ;
	
		// Each package or symbol is expanded with getAllSymbols and merged into the result through
		// TradeSymbol.addUniqueSymbols.
		for( int i= 0, iSize = list_.size() ; i < iSize; i++){
			Object obj_ = list_.get(i) ;
			ArrayList list_temp = null;
			if( obj_ instanceof TradePackage )
				{ list_temp = ((TradePackage)obj_).getAllSymbols(); } 
			else if( obj_ instanceof TradeSymbol )
				{ list_temp = ((TradeSymbol)obj_).getAllSymbols(); } 		
			TradeSymbol.addUniqueSymbols( list_symbols , list_temp );
		}
		return list_symbols ;
	}
	
	/**
	 * Runs the whole job for one work list. It moves non-index symbols into a temporary 'my
	 * symbols' package, then processes each package or index until the abort flag is set.
	 * Afterwards it can write all symbols' data into one timestamped file, rebuilds the index tree
	 * after definition updates, and shows a summary unless running in the background or a cleaning
	 * report was prepared. The list passed in is changed in place. A missing opt entry falls back
	 * to the current option manager.
	 */
	static public void getEODDataForEachElement( ArrayList sDownList, boolean bBackgroundProcess, TreeMap<String, Object> pars ) 
	{
		StringBuffer sbReport = new StringBuffer("") ;
		int iChild_IdxConsidereTotal=0 ;
		int iParentTotal=0 ;
		String sName = "" ;		
		boolean bRefreshIndex = false ;
		
		// Counters are reset so that the cleaning report at the end covers only this run.
		RuleList.getInstance().clearCounters() ; //data clean up
		
		int opType = ((Integer)pars.get("opType")).intValue(); ; 
		EOD_OptionsMgr opt_ = (EOD_OptionsMgr)pars.get("opt"); 
		if( opt_ == null ) {opt_ = EOD_OptionsMgr.getCurrentInstance() ; }
		
		Object parent_ = (pars.get( "parent" ) );
		JProgressBar pb1 = (JProgressBar)pars.get( "pb1" );
		JProgressBar pb2 = (JProgressBar)pars.get( "pb2" );
		JLabel lb1 = (JLabel)pars.get( "lbmsg" );		
		DownloderThread downThread =(DownloderThread)pars.get("downThread");
		String sTitleOperation = (String)pars.get("sTitleOperation") ;
		String sEndingOp = (String)pars.get("sEndingOp") ;
		
		UserReqAbortMgr abortMgr_ = UserReqAbortMgr.getInstance();
		abortMgr_.clearAbort();
		
		//________________________________________________collect all orphan members (symbols that are not indices)
		ArrayList orphans = new ArrayList();
		final TradePackage pkg = new TradePackage("my symbols", "Other Symbols"); //meta package for the orphans
		{
			for( int i=0, iSize =sDownList.size(); i < iSize; i++)
			{
				Object o1 = sDownList.get(i) ;
				if( o1 instanceof TradeSymbol )
				{
					TradeSymbol symb_ = (TradeSymbol)o1 ;
					// Index symbols stay in the list; only plain symbols are gathered here.
					if( symb_.bIndex == false ){ orphans.add(symb_) ; continue; }   
				}
				
			}
			//remove orphans from the main list
			for( int i=0, iSize =orphans.size(); i < iSize; i++)
				sDownList.remove( orphans.get(i) ) ;
		
			//create meta package
			{
				String idx_name = "other index of symbols" ;
				// All gathered symbols become the components of one watch-list index in the meta
				// package, so they download together as a single index.
				TradeSymbol index = TradeSymbol.createIndexWatchList( pkg, idx_name, "Other Index Of Symbols"); 
				index.indexComponentsList = orphans;
				pkg.addIndex(index);
				// The meta package is registered and queued only when its index reports
				// components. It is appended at the end, so it is processed after the selected
				// packages and indices.
				if( index.size() > 0 ) 
					{ opt_.subscriptionMgr.addPackage( pkg );  sDownList.add(pkg);}
			}
				
		}
		//________________________________________________
		for( int i=0, iSize =sDownList.size(); i < iSize && !abortMgr_.isAbort(); i++)
		{
			Object o = sDownList.get(i) ;
			sName = "";
			TradePackage pkg_ = null ;
			TradeSymbol parentIndex_ = null ;
			if( o instanceof TradePackage )
			{
				pkg_ = (TradePackage)o ;
				boolean bSymbolValidation = false ;
				if( opType == TradePackage.cDATADOWNLOADING )
					{ bSymbolValidation = true ; }			
				// The counts returned by download_ are summed, so each package's report line shows
				// the running total; for example, packages returning 3 and then 5 report 3 and
				// then 8.
				iChild_IdxConsidereTotal +=  pkg_.download_( opType , opt_, pb1, pb2, lb1, bSymbolValidation ) ;
				iParentTotal++;
				sName = "Package: " + pkg_.getID() + " ("+iChild_IdxConsidereTotal + " indices)";
			}
			else if( o instanceof TradeSymbol )
			{
				parentIndex_ = (TradeSymbol)o ;
				int iDownload = 0 ;
				switch( opType )
				{
					case TradePackage.cDATADOWNLOADING : 
						{
							boolean bDownloaded = true ;
							
							// A new fixed pool, sized by the configured worker count, and a new
							// empty queue are created for every index.
							iDownload =
							parentIndex_.downloadEODDataStand( opt_, true, pb1, lb1
							, Executors.newFixedThreadPool(opt_.getDataConcurrentWorkers())
							, new LinkedBlockingQueue <TempStrObj>() , bDownloaded ) ;
							
							iParentTotal++;
							sName = "Index: ["+ parentIndex_.getID() + "] ("+iDownload+" Symbols Downloaded)" ;
						}
						break;
					case TradePackage.cINDEXDEFINING :
						iDownload = parentIndex_.downloadIndexComponents( opt_, pb1, lb1 ) ;
						// For definition updates, the parent total counts downloaded symbols, and
						// the report line shows this running total; the index then rereads its
						// components with readFileIndexComponents.
						iParentTotal += iDownload ; 
						parentIndex_.readFileIndexComponents(opt_) ;
						// Set so the tree is rebuilt after the loop.
						bRefreshIndex = true ;
						sName = "Index: [" + parentIndex_.getID() + "] ("+iParentTotal+" Symbols Defined)" ;
						break;
				}
			
			}
			if( sName.length() > 0  )
				{
					// The heading is written once, before the first report line.
					if( sbReport.length() <= 0 ) sbReport.append(sEndingOp) ;
					sbReport.append( sName + "\n");
				}
		}
		
		// The temporary package is taken off the subscription manager once the loop ends.
		opt_.subscriptionMgr.removePackage( pkg ) ; //in case temp package was added
		
		
		//___________________________consolidate
		if( opt_.getConsolidateData() && !abortMgr_.isAbort() && opType == TradePackage.cDATADOWNLOADING  ) 
		{
			// Packages and indices, including the meta package, are expanded into their unique
			// symbols.
			ArrayList<TradeSymbol> sDownList_loc = AM_CommonUtil.makeTradeSymbolListFromSelected(sDownList) ; //all symbols selected for download
			{
			  final int iSize_loc = sDownList_loc.size() ;
			
			  PrintWriter ofWriteCSV = null;
			  String sOF = null;
			  
			     Calendar today_cal = new GregorianCalendar() ;  today_cal.setTime(MyDate.now()) ;
			    
			     // The name is the root path plus 'AllData_', then month, day, two-digit year,
			     // '_', hour, minute and second, then the configured extension, giving the pattern
			     // AllData_MMDDYY_HHMMSS followed by the extension.
			     sOF = opt_.getRootPath() + String.format( "AllData_%1$tm%1$td%1$ty_%1$tH%1$tM%1$tS%2$s", today_cal, opt_.getFileExtention() );
			  if( iSize_loc > 0 )
			  {
				try{
					// An existing file with this name is deleted, then the file is opened for
					// overwriting; on IOException the writer stays null.
					if( AM_FileIO.fileExists( sOF )  )AM_FileIO.fileDelete(sOF) ;
					ofWriteCSV = new PrintWriter(new FileWriter( sOF, false));
				}
				catch(IOException e){ofWriteCSV=null;}
			    if( ofWriteCSV == null ){  
			    	String sMsg = String.format( "Could not Create Consolidation file [%s]", sOF ) ;
			    	if( bBackgroundProcess == false ) //does not throw up warnings in background processing
			        	JOptionPane.showMessageDialog(null, sMsg, "Error Creating Consolidation File", 64);  
				}else{   	
					try{					    		
					
						pb1.setVisible(true); lb1.setVisible(true);
						// The bar ranges from 0 to the symbol count. The position and label are
						// posted to the event thread once for each symbol that has data.
						pb1.setMaximum(iSize_loc); pb1.setMinimum(0); pb1.setStringPainted(true);

			int iCar = 0; //number of symbols written, used for header
		    for( int i=0; i < iSize_loc &&  abortMgr_.isAbort() == false ; i++ )
		    {
		    	final TradeSymbol symb = sDownList_loc.get(i) ; 
				
				boolean bOutputDataHeader = opt_.getOutputDataHeader() ;
				// When headers are off, the flag passed to readEODData is always true. When
				// headers are on, it is true only until the first symbol with data has been
				// written: true for that symbol, false for later ones.
				boolean bOutputWithHeaderOnly = !bOutputDataHeader || iCar == 0; 
				ArrayList<String> list_all = sDownList_loc.get(i).readEODData( opt_, bOutputWithHeaderOnly);
				// Symbols with no data are skipped and do not advance iCar.
				if( list_all != null )
				{
					iCar ++ ;//used for header
					// These copies are final so the Runnable can capture them; it may run after
					// the loop has moved on.
					final int iCurr = i ;
					EventQueue.invokeLater(new Runnable() {  
			            @Override                                  
			            public void run() 
			            {
			            	lb1.setText( String.format( "Consolidating %s ...", symb.getID()) );
			            	pb1.setValue( iCurr );
			            }
			        });		
					boolean bShowLineWithSymbolInfo = opt_.getOutpoutShowLineSymbolInfo() ;
					int iSize_lines = list_all.size() ;
					for( int i_line = 0; i_line < iSize_lines; i_line++)
					{
						String sCurrLine = list_all.get(i_line) ;
						// When lines already carry the symbol they are written as read; otherwise
						// each line is prefixed with the symbol ID and a comma.
						if( bShowLineWithSymbolInfo == true ) //data line contains symbol
							{}
						else //data line does not contain symbol, prefix it
						{
							String sSymbol = symb.getID() ;
							// When headers are on, the first line of the first written symbol is
							// the header, so its prefix is the column name Symb instead of an ID.
							// The header reads 'Symb,' plus the header line, and data rows read
							// 'ABC,' plus the row.
							if( bOutputDataHeader && iCar == 1 && i_line ==0 ) sSymbol = "Symb" ; //header
							sCurrLine = String.format( "%s,%s", sSymbol, list_all.get(i_line) ) ;
						}
							
						ofWriteCSV.println( sCurrLine );
					}
				}
		    }
		}
		finally
		{
			// Runs even if writing fails: the bar is set full and hidden, and the writer is
			// closed. The label reports the number of symbols selected, not how many had data.
			pb1.setValue( iSize_loc ); pb1.setVisible(false); lb1.setText( String.format( "%d consolidated [%s]", iSize_loc, sOF ) ) ;
			           
				if(ofWriteCSV != null ) ofWriteCSV.close();
		    }		
				   
				
			  } //write CSV
			  }
			}
		}
		
		//___________________________
		
		if( bRefreshIndex  && parent_ != null )
		{
			opt_.packagesReadIndexComponents() ;

			if( parent_ instanceof EODApp ) 
			{ 
		    	((EODApp)parent_).populateIndexTree(opt_);
		    }
			if( parent_ instanceof EODAppApplet ) ((EODAppApplet)parent_).populateIndexTree( opt_.getPackages() ); 
		}
		boolean bEscape = false ; //skip the summary dialog when the data cleaning report was prepared
		// A cleaning report is prepared only for data downloads that processed at least one
		// package or index with cleaning turned on; in that case the summary dialog is skipped.
		if( opType == TradePackage.cDATADOWNLOADING && iParentTotal > 0 && opt_.getCleanData() ) 
		{ RuleList.getInstance().getReport() ; bEscape = true;}  //prepare a report
		// An empty report without an abort means the work list produced no results, so the user is
		// told to select something.
		if( sbReport.length() <= 0 && !abortMgr_.isAbort() )
			sbReport.append( "Nothing to do!\nSelect an Index or a Package first.\n\n" ) ;
		
		if( bBackgroundProcess == false && bEscape == false )
			JOptionPane.showMessageDialog(null,sbReport, sTitleOperation , JOptionPane.INFORMATION_MESSAGE);
		
	}
	
	//replaces start date, so only the last year of download is used 
	static public boolean handleWarningLimitingApp( EOD_OptionsMgr opt_ ) throws HeadlessException {
		
		// For a limited app, moves the Standard start date forward to the date that MyDate.addDate
		// computes back from the end date, when that date is after the current start. It then
		// stores the new start in opt_, shows a warning and returns true. Otherwise the dates are
		// unchanged and it returns false. Dates that fail to parse skip the limit.
		String sSDStandard = opt_.getStartDateStand() ;
		boolean bLimit = false ;
		if( isLimitedApp() )
		{
			final String sWARNING_SubscriptionFeature = "Subscription-Based Feature\n\n" +
			"This feature of the application is reserved for the subscribers. \n" +
			"DEMO packages are entitled up to 1 year's worth of data (1 year prior to End date)\n" +
			"I hope you will like it enough and support our efforts with your subscription at:\n\n" 
				+ AM_CommonUtil.cWEBSITE ;
			String sEDStandard = opt_.getEndDateStand() ;
			{ 
				Date sdStandard = MyDate.parse(sSDStandard);
				Date edStandard = MyDate.parse(sEDStandard);
				if( sdStandard != null && edStandard != null )
				{
					Date newEnd  = MyDate.addDate( edStandard, -1, 1 ) ;									
					// The start date is only ever moved later, never earlier.
					if ( newEnd.after(sdStandard) && newEnd.equals(sdStandard) == false )
					{
						bLimit = true ;
						sSDStandard = MyDate.asStr(newEnd) ;
						opt_.setStartDateStand( sSDStandard );
						JOptionPane.showMessageDialog(null, sWARNING_SubscriptionFeature );
					}
				}
			}
		}
		
		return bLimit;
	}
 
	/**
	 * The app counts as limited when no SubscriptionMgr instance exists; otherwise isBasic
	 * decides.
	 */
	public static boolean isLimitedApp() {
		boolean bIsLimited = true;
		SubscriptionMgr subMgr = SubscriptionMgr.getCurrentInstance() ;
		if( subMgr != null )
			{ bIsLimited = subMgr.isBasic() ;  }
		
		return bIsLimited;
	}

	
	
	
	/**
	 * Adds pkg to subMgr and marks it as a demo. An unexpired package gets an artificial
	 * expiration date computed from the current time, while an expired one keeps its date.
	 */
	public static void showAsDemoPackage( SubscriptionMgr subMgr, TradePackage pkg )
	{ 
		if( pkg.getExpired() == false  ) //leave original expiration date if expired
			{ pkg.sExpirationDate = MyDate.asStr(MyDate.addDate( new Date(), 1, 1 ) ) ; } //artificial
		subMgr.addPackage( pkg );
		pkg.setDemo(true) ;
	}	
	/**
	 * Calls createPackage_ for the two standard package IDs: type 1 builds the USMarkets package
	 * and type 2 the custom user package.
	 */
	public static void createStandardPackage(EOD_OptionsMgr optMgr, SubscriptionMgr subMgr, boolean bNoLicenses, boolean bIsUubscription, boolean bLoggedIn){	
		{createPackage_("USMarkets", optMgr, subMgr,  bNoLicenses,  bIsUubscription,  bLoggedIn, 1);}
		{ createPackage_("myWatchLists", optMgr, subMgr,  bNoLicenses,  bIsUubscription,  bLoggedIn, 2);}

	}
	
	
	/**
	 * Only types 1 and 2 are handled. A package missing from optMgr is created, shown as demo,
	 * added and has its components read, but only for a logged-in user with licences. An existing
	 * package is shown as demo only when bIsUubscription is set.
	 */
	public static void createPackage_(String packageId, EOD_OptionsMgr optMgr, SubscriptionMgr subMgr, boolean bNoLicenses, boolean bIsUubscription, boolean bLoggedIn, int iPackageType )
	{
		if( iPackageType < 1 || iPackageType > 2 ) return;

		int idx = TradePackage.getPackageIndex( optMgr.getPackages(), packageId );
		if( idx < 0 ) //package not found
		{ 
			if(  bNoLicenses == false && bLoggedIn )
			{
				TradePackage pkg  = iPackageType == 1 ? TradePackage.createPkgUSMarkets() : TradePackage.createPkgCustomUser() ;
				showAsDemoPackage(subMgr, pkg);
				optMgr.addPackage( pkg ) ;
				optMgr.packagesReadIndexComponents() ;
			}
		}
		else
		{
			if( bIsUubscription )
			{
				TradePackage pkg = optMgr.getPackageByIndex(idx);
				showAsDemoPackage( subMgr, pkg );
			}
		}		
	}
	/**
	 * Appends the licence unless an entry with the same item[1], ignoring case, already exists. A
	 * match is replaced only when the stored entry is expired and the new one is not, judged by
	 * item[3] starting with an upper-case T. For example, stored 'True' and new 'false' replaces;
	 * stored 'false' and new 'True' keeps the stored entry. Returns true only when the licence is
	 * appended, so a replacement returns false.
	 */
	public static boolean addLicense(ArrayList list_license , TempStrObj pk_license_obj){
		int sel = 0;
		boolean bAdded = false ;
		if( list_license == null || pk_license_obj == null) return bAdded ;
		for ( int i = 0, iSize = list_license.size(); i < iSize; i++) {
			TempStrObj license_obj = (TempStrObj)list_license.get(i); 				
			
			if( license_obj.item[1].equalsIgnoreCase( pk_license_obj.item[1] ) )
			{
				boolean bNewExpired = pk_license_obj.item[3].startsWith( "T") ;
				// sel works as a found flag; every matching entry is checked, so existing
				// duplicates are each considered.
				sel = -1;
				if( license_obj.item[3].startsWith( "T") && bNewExpired == false )  //replace expired with NOT expired
				{
					list_license.set( i, pk_license_obj);
				}
				
			}			
		}
		
		if( sel == 0 ){ list_license.add(pk_license_obj); bAdded = true ;}

		return bAdded ;
	}
	
	/**
	 * Uses only the lead selected node; returns null when nothing is selected.
	 */
	public static Object getUserObjectFromTreeSelection( final JTree jt_ ){
		final DefaultMutableTreeNode m_n2 = (DefaultMutableTreeNode)jt_.getLastSelectedPathComponent(); //only care about last selected branch
		if( m_n2 == null  ) return null ;
		return m_n2.getUserObject();
	}
	/**
	 * For a symbol node, position 1 of the user-object path is the package under the hidden root;
	 * for example, ('root', pkg, index) gives pkg. The cast assumes that tree shape.
	 */
	public static TradePackage getPackageFromTreeSelection( final JTree jt_ ){
		TradePackage pkg = null ;
		final DefaultMutableTreeNode m_n2 = (DefaultMutableTreeNode)jt_.getLastSelectedPathComponent(); //only care about last selected branch
		if( m_n2 == null  ) return null ;
		Object o_node = m_n2.getUserObject();
		
		if( o_node instanceof TradePackage ){ pkg = (TradePackage)o_node ; }
		else
		if( o_node instanceof TradeSymbol) //parent of may be an index
		{
			Object[] aUserObjects = m_n2.getUserObjectPath() ;
			if( aUserObjects.length > 1 ) pkg = (TradePackage)aUserObjects[1] ;
		}
		 		
		return pkg;
	}
	/**
	 * A package node yields its index only when the package holds exactly one. An index node
	 * yields itself, and a component node yields position 2 of its path, which is its index.
	 */
	public static TradeSymbol getIndexFromTreeSelection( final JTree jt_ ){
		TradeSymbol index = null ;
		final DefaultMutableTreeNode m_n2 = (DefaultMutableTreeNode)jt_.getLastSelectedPathComponent(); //only care about last selected branch
		if( m_n2 == null  ) return null ;
		Object o_node = m_n2.getUserObject();
		
		if( o_node instanceof TradePackage ){ if( ((TradePackage)o_node).size() == 1 ) index = ((TradePackage)o_node).get(0) ; }
		else
		if( o_node instanceof TradeSymbol) //parent of may be an index
		{ 
			index = (TradeSymbol)o_node ;
			if( index.bIndex  == true ) return index;		

			Object[] aUserObjects = m_n2.getUserObjectPath() ;
			if( aUserObjects.length > 2 ) index = (TradeSymbol)aUserObjects[2] ;
		}
		 		
		return index;
	}
	
	/**
	 * Cuts the text at the first comma, then at the first semicolon; for example, 'ABC;x,y'
	 * becomes 'ABC;x' and then 'ABC'.
	 */
	public static  String removeSpecialCharacters(String sResponse)
	{
		int iPosComma = sResponse.indexOf(",");
		if( iPosComma >= 0 ) sResponse =  sResponse.substring( 0, iPosComma );
			
		int iPosSemicolon = sResponse.indexOf(";");
		if( iPosSemicolon >= 0 ) sResponse =  sResponse.substring( 0, iPosSemicolon );
		return sResponse;
	}
	
	/**
	 * Stops new submissions, then waits until the pool finishes, the abort flag is set, or
	 * duration passes as measured by MyDate.diffDate. When both a queue and a positive limit are
	 * given, it also stops waiting once the queue reaches iTasksQueued_to_break items. A pool
	 * still running at that point gets shutdownNow.
	 */
	public static void shutdownPool( ExecutorService pool,long duration, BlockingQueue queue, int iTasksQueued_to_break)
	{
		int lDelayMS = 1000 ;
		// Sleeping stops two delays before the end, so the last stretch is polled without pauses.
		// For example, a duration of 10000 gives lEnd 8000, so the loop spins until elapsed passes
		// 1000, sleeps between polls while elapsed is below 8000, then spins again until elapsed
		// exceeds 10000.
		long lEnd = duration - 2*lDelayMS ;
		
		pool.shutdown();
		UserReqAbortMgr abortMgr_ = UserReqAbortMgr.getInstance();
		long lTotalDuration = 0;
		Date dStartTime = MyDate.now() ;
		while( pool.isTerminated() == false && abortMgr_.isAbort() == false && 
			   ( queue== null || iTasksQueued_to_break <= 0 ||  queue.size() < iTasksQueued_to_break)  ) 
		{
				lTotalDuration = MyDate.diffDate( dStartTime, MyDate.now() );
				if( lTotalDuration > lDelayMS && lTotalDuration < lEnd  ) MyDate.sleep(lDelayMS) ;
				if( lTotalDuration > duration ) break;
				
		};
		if( pool.isTerminated() == false ) pool.shutdownNow() ;
	}
	//__________________________
	//Executes objects in the queue until ALL TASKS ARE DONE (the queue may be empty while work is still to come).
	public static void ShutDownPool_AfterAllTasksDone( ExecutorService pool, BlockingQueue<TempStrObj> queue_task, IRunnable1 runner)
	{
		// Runs queued tasks on the caller's thread through runner for as long as the pool is still
		// running or the queue has items, until abort. It gives up after 30000 idle units measured
		// since the last task taken, and calls shutdownNow in every case. isTerminated only
		// becomes true after shutdown, so the caller is expected to have called it.
		TempStrObj m_task = null ;
		int lDelayMS = 1000 ;
		long lDuration = 1000 * 30 ;
		long lEnd = lDuration - 2*lDelayMS ;
		
		Date dStartTime = MyDate.now() ;
		Date dCurrTime = null ;
		long lTotalDuration = 0;
		UserReqAbortMgr abortMgr_ = UserReqAbortMgr.getInstance();
		
		while( ( pool.isTerminated() == false || queue_task.isEmpty() == false )  &&  
			    abortMgr_.isAbort() == false )
		{
			
			m_task = queue_task.poll() ;			
			dCurrTime = MyDate.now();
			if( m_task != null )
			{
				dStartTime = dCurrTime ; //reset idle time on every valid run
				if( runner != null ) runner.run( m_task ) ;
			}
			else{ lTotalDuration = MyDate.diffDate( dStartTime, dCurrTime );
				// Idle polls spin during the first delay, then sleep between polls until two
				// delays before the idle limit.
				if( lTotalDuration > lDelayMS && lTotalDuration < lEnd ) MyDate.sleep(lDelayMS);
				if( lTotalDuration > lDuration ) break; 
			}
			
		}
		
		pool.shutdownNow() ;
		
	}
 
	/**
	 * Orders tree paths deepest first, then by ID ignoring case among nodes at the same level; for
	 * example, a component at level 3 sorts before an index at level 2. As a non-static inner
	 * class, it needs an AM_CommonUtil instance to be created.
	 */
	public class IndexTreePathComparator implements Comparator{ public int compare(Object o1, Object o2) {
		final DefaultMutableTreeNode m_n2_1 = (DefaultMutableTreeNode)(((TreePath)o1).getLastPathComponent());
		final DefaultMutableTreeNode m_n2_2 = (DefaultMutableTreeNode)(((TreePath)o2).getLastPathComponent());
		int iLevel_1 = m_n2_1.getLevel();
		int iLevel_2 = m_n2_2.getLevel();			
		if( iLevel_1 > iLevel_2 ) return -1 ;
		if( iLevel_1 < iLevel_2 ) return +1 ;
		
		return compare2(m_n2_1.getUserObject(), m_n2_2.getUserObject() ) ;
	}
	/**
	 * IDs are derived as in getUniqueSymbols, using toString for objects that are neither packages
	 * nor symbols.
	 */
	private int compare2(  Object o11, Object o22 )
	{
		String s11 = o11 instanceof TradePackage? ((TradePackage)o11).getID() :
			(o11 instanceof TradeSymbol ? ((TradeSymbol)o11).getID() : o11.toString() ) ;
		String s22 = o11 instanceof TradePackage? ((TradePackage)o22).getID() :
			(o22 instanceof TradeSymbol ? ((TradeSymbol)o22).getID() : o22.toString() ) ;
		return s11.compareToIgnoreCase(s22) ;
	}
};

	
}
