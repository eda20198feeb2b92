package unnamed;

/**
 * Registry of the program's UI strings. The subclass picks the table for the device locale.
 */
public abstract class Resources {
	protected static Resources instance;
	protected static StringTable strings;

	protected Resources() {
		strings = createForLocale(System.getProperty("microedition.locale"));
	}

	protected abstract StringTable createForLocale(String locale);

	public static String getString(int id) { return strings.getString(id); }
}
