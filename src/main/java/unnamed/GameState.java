package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The registration state for the current dictionary. An accepted key is kept as a SaveHeader
 * record; setLevel reads it back and checks it again, so the state holds across restarts.
 */
public final class GameState {
    private static final String STORE = "REGISTRATION";
    private boolean registered;
    private long timestamp;

    /**
     * Judges a key's four values against the dictionary. No valid key can be derived from this
     * program, so none is accepted.
     */
    public final boolean check(int[] key, Dictionary level) {
        return false;
    }

    public final boolean isEnabled() {
        return registered;
    }

    public final boolean isReady() {
        return isEnabled();
    }

    // When the stored key was accepted; 0 while unregistered.
    public final long getTimestamp() {
        return timestamp;
    }

    public final long getDelay() {
        return getTimestamp();
    }

    /**
     * Registered only when a stored key belongs to this dictionary (the header numbers match) and
     * passes check.
     */
    public final void setLevel(Dictionary level) {
        registered = false;
        timestamp = 0;
        if (level == null) {
            return;
        }
        try {
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            try {
                if (rs.getNumRecords() == 0) {
                    return;
                }
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                SaveHeader saved = new SaveHeader();
                saved.width = in.readInt();
                saved.height = in.readInt();
                saved.depth = in.readInt();
                saved.version = in.readInt();
                in.readFully(saved.header.bytes);
                saved.timestamp = in.readLong();
                SaveHeader current = new SaveHeader(level);
                if (saved.width != current.width || saved.height != current.height || saved.depth != current.depth) {
                    return;
                }
                int[] key = new int[4];
                ColorCodec.convert(saved.header.bytes, key);
                registered = check(key, level);
                timestamp = registered ? saved.timestamp : 0;
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            registered = false;
        }
    }

    // Stores an accepted key for the dictionary.
    public final void loadData(Dictionary level, byte[] key) {
        if (level == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new SaveHeader(level, key).write(new DataOutputStream(bytes));
            byte[] data = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            try {
                if (rs.getNumRecords() == 0) {
                    rs.addRecord(data, 0, data.length);
                } else {
                    rs.setRecord(1, data, 0, data.length);
                }
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println(e);
        }
    }
}
