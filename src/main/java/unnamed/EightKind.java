/*
 * BaseRecord subclass whose getType always reports the record type 8.
 */
package unnamed;

final class EightKind extends BaseRecord {
    public EightKind(int index) {
        super(index);
    }

    public final byte getType() {
        return 8;
    }
}
