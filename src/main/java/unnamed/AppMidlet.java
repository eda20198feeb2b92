package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Display;

/**
 * The program's MIDlet. It builds the string registry, the catalogue, the store over it and the
 * main screen, and startApp starts the first load. A MIDlet-Name ending in "(w)" marks the
 * download edition, whose catalogue is the stored profile; the bundled edition reads its
 * catalogue from the jar.
 */
public final class AppMidlet extends DictionaryMidlet {
    // Set from the init hooks, which run inside the superclass constructor: no initializers here.
    private DictionaryFile catalogue;
    private boolean started;
    private int option;
    private String folder;

    public void initStrings() {
        LanguageFactory.getInstance();
    }

    protected void initScreens() {
        screen = new MainScreen(this, null);
    }

    protected void initCatalogue() {
        String name = getAppProperty("MIDlet-Name");
        if (name != null && name.endsWith("(w)")) {
            ProfileStore profile = new ProfileStore();
            profile.loadProfile();
            catalogue = profile;
        } else {
            catalogue = new CatalogList();
            catalogue.load(new DataInputStream(getClass().getResourceAsStream("/dictionaries.cat")));
        }
        store = new DictionaryStore(catalogue);
    }

    public Catalogue getCatalogue() {
        return catalogue;
    }

    /**
     * A download edition with no stored profile starts the first-run setup; otherwise the current
     * dictionary is loaded. Called again after a pause, it leaves the current screen as it is.
     */
    protected void startApp() {
        if (Display.getDisplay(this).getCurrent() != null) {
            return;
        }
        if (catalogue instanceof ProfileStore && catalogue.getEntryCount() == 0) {
            showDisplayable(new WelcomeCanvas(this));
            return;
        }
        started = true;
        resume(true);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Key 1 chooses the card whose folder is value for the dictionaries, key 0 the Java storage.
     */
    public void setOption(int key, String value, boolean flag) {
        option = key;
        folder = value;
    }

    public void saveOptions() {
        try {
            SettingsStore.writeFolder((byte) option, folder);
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
