/*
 * A BaseRecord with type code 7 holding a string that setValue can replace, or clear by passing
 * null. Each value is stored as a new String built from the one passed in.
 */
package unnamed;

final class StringValue extends BaseRecord {
    private String value;

    public StringValue(int id, String initialValue, int length) {
        super(id);
        value = new String(initialValue);
    }

    public final void setValue(String newValue) {
        value = null;
        if (newValue == null) {
            return;
        }
        value = new String(newValue);
    }

    public final String getValue() {
        return value;
    }

    @Override
    public final byte getType() {
        return (byte) 7;
    }
}
