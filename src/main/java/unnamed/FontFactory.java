package unnamed;

/**
 * The TextFont that RichTextLayout.createFont makes for a size it does not cache.
 */
final class FontFactory extends TextFont {
    public FontFactory() {
        super();
    }
}
