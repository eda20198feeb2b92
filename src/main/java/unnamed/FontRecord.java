package unnamed;

/**
 * Holds a flag byte and a byte buffer.
 */
public final class FontRecord {
    public byte flags = 0;
    /**
     * Null until assigned. flags starts at 0.
     */
    public byte[] payload = null;
}
