package unnamed;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test harness: starts the program from AppMidlet on MicroEmulator's headless phone inside the
 * test JVM, with file record stores under a temporary home that survive a restart until reset().
 */
final class Phone {
    static final File HOME = new File(System.getProperty("java.io.tmpdir"), "phone-" + System.nanoTime());

    static {
        System.setProperty("user.home", HOME.getPath());
        System.setProperty("java.awt.headless", "true");
    }

    private Phone() {
    }

    /** Starts the MIDlet with the JAD under jad/ and the given locale, and waits for its first screen. */
    static DictionaryMidlet start(String jad, String locale, String... extraArgs) {
        System.setProperty("microedition.locale", locale);
        // Each start is a new run of the program: its string registry is chosen again.
        Resources.instance = null;
        List<String> args = new ArrayList<String>(Arrays.asList("--rms", "file", "--appclassloader", "system"));
        args.addAll(Arrays.asList(extraArgs));
        args.addAll(Arrays.asList("unnamed.AppMidlet", "--propertiesjad", new File("jad", jad).getPath()));
        DictionaryMidlet before = DictionaryMidlet.getInstance();
        Headless.main(args.toArray(new String[0]));
        waitUntil(() -> DictionaryMidlet.getInstance() != before && current() != null);
        return DictionaryMidlet.getInstance();
    }

    /** Deletes every record store, as on a newly installed phone. */
    static void reset() {
        delete(new File(HOME, ".microemulator"));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(DictionaryMidlet.getInstance()).getDisplayAccess();
    }

    static Displayable current() {
        DictionaryMidlet midlet = DictionaryMidlet.getInstance();
        return midlet == null ? null : javax.microedition.lcdui.Display.getDisplay(midlet).getCurrent();
    }

    /** Waits up to 10 s for the current screen to be of the given class. */
    static <T> T waitFor(Class<T> type) {
        waitUntil(() -> type.isInstance(current()));
        return type.cast(current());
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    static void waitUntil(Condition c) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!c.holds()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out; current screen: " + current());
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The commands the screen shows, in the phone's order. */
    @SuppressWarnings("unchecked")
    static List<Command> commands(Displayable d) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return new ArrayList<Command>((Vector<Command>) m.invoke(d));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static List<String> labels(Displayable d) {
        List<String> labels = new ArrayList<String>();
        for (Command c : commands(d)) {
            labels.add(c.getLabel());
        }
        return labels;
    }

    /** Fires the command with this label on the current screen, as its soft key would. */
    static void command(String label) {
        Displayable d = current();
        for (Command c : commands(d)) {
            if (label.equals(c.getLabel())) {
                display().commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d + ": " + labels(d));
    }

    /** Presses and releases a key on the current screen. */
    static void key(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    /** Paints the current screen into an off-screen image of the phone's size. */
    static Image paint() {
        Displayable d = current();
        Image image = Image.createImage(d.getWidth(), d.getHeight());
        display().paint(image.getGraphics());
        return image;
    }
}
