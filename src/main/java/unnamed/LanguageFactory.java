package unnamed;

public final class LanguageFactory extends Resources {
	protected LanguageFactory() { }
	public static void getInstance() {
		if (instance == null) instance = new LanguageFactory();
	}

	/**
	 * Chooses messages by the first two letters of the locale, ignoring case, and falls back to
	 * English, also when there is no locale or a shorter one.
	 */
	protected final StringTable createForLocale(String locale) {
		String base = locale == null || locale.length() < 2 ? "" : locale.substring(0, 2);
		String lang = base.toLowerCase();
		if (lang.compareTo("en") == 0) return new EnglishSetupStrings();
		if (lang.compareTo("de") == 0) return new GermanStrings();
		if (lang.compareTo("es") == 0) return new SpanishMessages();
		if (lang.compareTo("fr") == 0) return new FrenchSetupStrings();
		if (lang.compareTo("it") == 0) return new ItalianMessages();
		return new EnglishSetupStrings();
	}

	public static String getString(int id) { return  strings.getString(id); }
}
