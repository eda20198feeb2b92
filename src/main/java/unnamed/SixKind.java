/*
 * BaseRecord subclass whose getType always reports the record type 6.
 */
package unnamed;

final class SixKind extends BaseRecord {
    public SixKind(int index) {
        super(index);
    }

    public final byte getType() {
        return 6;
    }
}
