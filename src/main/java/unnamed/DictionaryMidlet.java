/*
 * Abstract MIDlet base that owns the loaded Dictionary, its GameState and the screens shown for
 * it. openDictionary stores the chosen index and starts a thread whose run calls loadDictionary,
 * which reopens the store's current dictionary through setLevel and then shows the about canvas or
 * the main screen. setLevel replaces the state, closes the old dictionary and pushes the new one
 * to the reader and main screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public abstract class DictionaryMidlet extends MIDlet implements Runnable {
    /**
     * Set by the constructor, so getInstance returns null until a DictionaryMidlet has been constructed.
     */
    private static DictionaryMidlet instance;
    protected MainScreen screen;
    private TextScreenController reader;
    private Dictionary level = null;
    private int dictionaryIndex;
    private boolean pending;
    public DictionaryStore store;
    public GameState state;

    public abstract Catalogue getCatalogue();
    
    public static DictionaryMidlet getInstance() {
        return instance;
    }
        
    public final Displayable getScreen() {
        return screen;
    }

    /**
     * The restart flag is not read; the load is marked pending and runs on the calling thread.
     */
    public final void resume(boolean restart) {
        pending = true;
        loadDictionary();
    }
        
    public final void openDictionary(int index) {
        store.setIndex(index);
        dictionaryIndex = index;
        DictionaryMidlet midlet = this;
        // pending is set before the thread starts, so loadDictionary may offer the about canvas
        // when the state is not ready.
        pending = true;
        Thread thread;
        (thread = new Thread(midlet)).start();
    }
       
    public final boolean validate(int[] array) {
        // Without a state nothing validates; otherwise the check uses the current dictionary,
        // which may be null.
        return state != null ? state.check(array, level) : false;
    }    
    
    public final void showDisplayable(Displayable screen) {
        Display display = Display.getDisplay(this);
        display.setCurrent(screen);
    }
 
    public final void showScreen() {
        Display.getDisplay(this).setCurrent(screen);
    }

    public final void showTransition(Displayable screen, Displayable source) {
        showDisplayable(new KeyEntryForm(this, screen, source));
    }

    public final void showDictionaryList() {
        showDisplayable(new DictionaryListScreen(this, dictionaryIndex));
    }    

    protected void startApp() {
    }

    private void loadDictionary() {

        try {
            dictionaryIndex = store.getIndex();
            setLevel(store.getDictionary(dictionaryIndex));
            boolean pending = this.pending;
            DictionaryMidlet midlet = this;
            // Only a pending load into a not-ready state shows the about canvas; every other
            // successful load shows the main screen.
            if (pending && !midlet.state.isReady()) {
                midlet.showAbout(midlet.level, false, midlet.state.isReady(), midlet.state.getDelay());
                return;
            }

            midlet.showScreen();
            return;
        } catch (SecurityException exception) {
            return;
        } catch (IOException exception1) {
            return;
        } catch (Exception exception2) {
            System.out.println(exception2);
            // Other failures reset to a null dictionary before alerting, so the reader and screen
            // stop using the failed one.
            setLevel(null);
            Display display = Display.getDisplay(this);
            // The alert stays until dismissed and then returns to screen.
            Alert alert;
            (alert = new Alert(
                        "Error", 
                        new StringBuffer("Load Dictionary Exception : ").append(exception2).toString(), 
                        null, 
                        AlertType.ERROR
                    )).setTimeout(Alert.FOREVER);
            display.setCurrent(alert, screen);
            return;
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void run() {
        loadDictionary();
    }

    /**
     * The reader is created lazily against the current dictionary; later swaps reach it through
     * setLevel.
     */
    public final void showArticle(byte[] data) {
        if (reader == null) {
            reader = new TextScreenController(this, level);
        }

        reader.show(data);
    }

    public final void flushReader() {
        if (reader == null) {
            reader = new TextScreenController(this, level);
        }

        reader.showError();
    }
    
    public final void showAbout(
            Dictionary dict, 
            boolean hasTitle, 
            boolean hasLabel, 
            long time
    ) {
        showDisplayable(
            new AboutCanvas(this, dict, hasTitle, hasLabel)
        );
    }

    protected abstract void initScreens();

    private void setLevel(Dictionary dict) {
        // A fresh GameState is created on every swap, so earlier state data is discarded even when
        // dict is the same object.
        state = new GameState();
        if (level != null) {
            try {
                level.close();
            } catch (Exception ex) {
            }
        }
        
        level = dict;
        state.setLevel(level);
        
        if (reader != null) {
            reader.setDocument(level);
        }

        if (screen != null) {
            screen.setEntry(level);
        }

        System.gc();
    }

    public DictionaryMidlet() {
        instance = this;
        // Strings come first, and the initial setLevel runs before initScreens, so screen is still
        // null there and is not updated.
        initStrings();
        setLevel(null);
        initScreens();
        initCatalogue();
    }

    public abstract void initStrings();
    protected abstract void initCatalogue();

    final void loadData(byte[] data) {
        if (state != null) {
            state.loadData(level, data);
        }
    }

    final void refreshLevel() {
        if (state != null) {
            state.setLevel(level);
        }
    }

    public final void removeScreenCommand() {
        if (screen != null) {
            screen.removeCommand(screen.configCommand);
        }
    }
}
