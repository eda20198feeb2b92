package unnamed;

/**
 * Record with type code 15: quote start; FlagValue (16) ends the quote.
 */
final class QuoteStartMarker extends BaseRecord {
    public QuoteStartMarker(int index) {
        super(index);
    }

    public final byte getType() {
        return 15;
    }
}
