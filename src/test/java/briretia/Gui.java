package briretia;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Test helper: starts the program as a user does and answers its windows. */
final class Gui {

    static int port;
    static volatile int exits;

    private Gui() { }

    /** Starts the stand-in, points the JVM at it and blocks System.exit, which would end the test. */
    static void serve() {
        try { // the stand-in lies in the default package of stubs/
            java.lang.reflect.Method start = Class.forName("StandIn").getDeclaredMethod("start", int.class);
            start.setAccessible(true);
            port = (Integer)start.invoke(null, 0);
        } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) {
                boolean exit = false, program = false;
                for (StackTraceElement e : new Throwable().getStackTrace()) {
                    exit |= e.getMethodName().equals("exit");
                    program |= e.getClassName().startsWith("briretia.EODApp");
                }
                if (exit && program) { exits++; throw new SecurityException("exit " + status); }
            }
        });
    }

    /** The settings folder of the program, as the preferences keep it. */
    static void configFolder(Path dir) {
        brisaTo.EODAppPreferences.getInstance().setJConfigPath(dir.toString() + File.separator);
    }

    /**
     * Starts the program on a settings folder that the first start has set up (made here with the
     * first start's own steps when missing) and closes the start's questions; returns the main window.
     */
    static EODApp start(Path dir) {
        serve();
        configFolder(dir);
        String cfg = dir.toString() + File.separator;
        if (!new File(cfg + SettingsMgr.cSETTINGSFILENAME).exists()) {
            EOD_OptionsMgr opts = EOD_OptionsMgr.makeDefault(cfg);
            opts.makedirs();
            TradePackage.downloadPackages(opts, true);
            AM_CommonUtil.firstTimeSaveInfo(opts, SettingsMgr.getInstance(cfg + SettingsMgr.cSETTINGSFILENAME),
                    null, null, null, false);
        }
        EODApp.main(new String[0]);
        answer("Settings:Reading Settings", "Yes"); // the second package found on disk
        answer("Registration Info", "No");
        click(window("Login"), "btn_Cancel");
        return app();
    }

    static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what + "; windows: " + titles());
            sleep(100);
        }
    }

    static void sleep(long ms) {
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    static String title(Window w) {
        return w instanceof Dialog ? ((Dialog)w).getTitle() : w instanceof Frame ? ((Frame)w).getTitle() : "";
    }

    static List<String> titles() {
        List<String> l = new ArrayList<>();
        for (Window w : Window.getWindows()) if (w.isShowing()) l.add(title(w));
        return l;
    }

    static Window window(String title) {
        Window[] found = new Window[1];
        waitFor("window " + title, () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && title(w) != null && title(w).contains(title)) { found[0] = w; return true; }
            return false;
        });
        return found[0];
    }

    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> p) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && p.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T t = find((Container)c, type, p);
                if (t != null) return t;
            }
        }
        return null;
    }

    static <T extends Component> T named(Container root, Class<T> type, String name) {
        T t = find(root, type, c -> name.equals(c.getName()));
        if (t == null) throw new AssertionError("no " + name + " in " + root);
        return t;
    }

    /** Clicks the button of that text or name, later on the event thread (it may open a modal dialog). */
    static void click(Container root, String button) {
        AbstractButton b = find(root, AbstractButton.class,
                c -> button.equals(c.getText()) || button.equals(c.getName()));
        if (b == null) throw new AssertionError("no button " + button + " in " + title((Window)SwingUtilities.getRoot(root)));
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Clicks the menu item of that text in the frame's menu bar. */
    static void menu(javax.swing.JFrame f, String text) {
        javax.swing.JMenuBar bar = f.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++)
            for (Component c : bar.getMenu(i).getMenuComponents())
                if (c instanceof AbstractButton && text.equals(((AbstractButton)c).getText())) {
                    SwingUtilities.invokeLater(((AbstractButton)c)::doClick);
                    return;
                }
        throw new AssertionError("no menu item " + text);
    }

    /** A component of the program's form, by its field name. */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T)f.get(o);
        } catch (ReflectiveOperationException e) { throw new RuntimeException(e); }
    }

    /** The newest showing main window. */
    static EODApp app() {
        EODApp[] found = new EODApp[1];
        waitFor("main window", () -> {
            for (Window w : Window.getWindows())
                if (w instanceof EODApp && w.isShowing()) found[0] = (EODApp)w;
            return found[0] != null;
        });
        return found[0];
    }

    static void type(Container root, String name, String text) {
        JTextComponent t = named(root, JTextComponent.class, name);
        onEdt(() -> t.setText(text));
    }

    /** The message of an option pane. */
    static String message(Window w) {
        JOptionPane p = find(w, JOptionPane.class, c -> true);
        return p == null ? "" : String.valueOf(p.getMessage());
    }

    /** Waits for the window, returns its message and presses the button. */
    static String answer(String title, String button) {
        Window w = window(title);
        String m = message(w);
        click(w, button);
        waitFor("closing " + title, () -> !w.isShowing());
        return m;
    }

    static void onEdt(Runnable r) {
        try { SwingUtilities.invokeAndWait(r); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
