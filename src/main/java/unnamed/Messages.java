package unnamed;

/**
 * Manages all UI strings for the application.
 */
public final class Messages {
    private static Messages instance;

    // String table for the device locale
    private static StringTable strings;

    protected Messages() {
        String lang = System.getProperty("microedition.locale");
        // Only the first two characters, lowercased, choose the table. For example, "de-AT"
        // becomes "de_AT" and then "de". No locale, or a shorter one, gives English.
        lang = lang == null ? "" : lang.replace('-', '_');
        String code = lang.length() < 2 ? lang : lang.substring(0, 2).toLowerCase();

        if (code.compareTo("en") == 0) {
            strings = new EnglishCommonStrings();
        }
        else if (code.compareTo("de") == 0) {
            strings = new GermanStrings();
        }
        else if (code.compareTo("es") == 0) {
            strings = new SpanishStrings();
        }
        else if (code.compareTo("fr") == 0) {
            strings = new FrenchStrings();
        }
        else if (code.compareTo("it") == 0) {
            strings = new ItalianStrings();
        }
        else {
            // Any language without its own table falls back to English.
            strings = new EnglishCommonStrings();
        }
    }

    /**
     * Builds the common table for the locale; getMessage reads the registry (Resources) instead.
     */
    public static void ensureInstance() {
        if (instance == null) {
            instance = new Messages();
        }
    }

    // Looks up the localized string for the given ID.
    public static String getMessage(int id) {
        return Resources.getString(id);
    }
}
