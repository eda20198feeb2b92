/*
 * Keeps setup choices in the "MSDICTSETTINGS" record store and tracks the cache handlers that
 * serve dictionary streams. The first record read from the store holds a setting byte, optionally
 * followed by a UTF folder string. writeSetting replaces only the first byte, and writeFolder
 * rewrites the whole record. Read methods swallow every exception and fall back to 0 or "". The
 * handler list is a static Vector created in the singleton constructor, so getInstance must run
 * before the list is touched. registerHandler and openStream both do this, and they pair each
 * SegmentedDownload, matched by reference, with its RecordStoreState.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {

    /**
     * Created lazily by getInstance; its constructor is also what first creates the static
     * handlers list.
     */
    private static SettingsStore instance;

    /**
     * registered RecordStoreState handlers
     */
    private static Vector handlers;

    /**
     * passed to the handlers when a stream is opened
     */
    public boolean enabled;

    private SettingsStore() {
        handlers = new Vector(1, 1);

        // Handed to every handler's openStream call.
        enabled = true;
    }

    public static SettingsStore getInstance() {
        if (instance == null)
            instance = new SettingsStore();

        return instance;
    }

    /**
     * Clears the registered handlers.
     */
    public static void resetHandlers() {
        // Before the singleton exists, handlers has never been created, so there is nothing to
        // clear.
        if (instance == null)
            return;

        handlers = null;
        handlers = new Vector(1, 1);
    }

    /**
     * Returns 0 when the store does not exist (the open call passes false, so it throws), when the
     * store has no records, or when any read fails.
     */
    public static byte readSetting() {
        byte s = 0;

        try {
            RecordStore rs = RecordStore.openRecordStore("MSDICTSETTINGS",
                    false);
            try {
                RecordEnumeration recordEnum = rs.enumerateRecords(null, null,
                        false);
                if (recordEnum.hasNextElement()) {
                    byte[] ar = recordEnum.nextRecord();
                    DataInputStream stream = new DataInputStream(
                            new ByteArrayInputStream(ar));
                    try {
                        s = stream.readByte();
                    } finally {
                        stream.close();
                    }
                }

            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }

        return s;
    }

    /**
     * The card folder kept after the setting byte, as a UTF string; "" if there is none.
     */
    public static String readFolder() {
        // If the record holds only the setting byte, readUTF hits the end of data, and the caught
        // exception makes the result "". A missing store or an empty enumeration also ends here.
        try {
            RecordStore rs = RecordStore.openRecordStore("MSDICTSETTINGS", false);
            try {
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(
                        rs.enumerateRecords(null, null, false).nextRecord()));
                stream.readByte();
                return stream.readUTF();
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Keeps the chosen storage: the setting byte (1 for a card, 0 for the Java storage) and the
     * card folder after it.
     */
    public static void writeFolder(byte s, String folder) throws RecordStoreException {
        // The whole new record is built in memory first: one setting byte, then writeUTF's
        // two-byte length followed by the folder bytes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeByte(s);
            out.writeUTF(folder);
        } catch (IOException e) {
        }
        // writeSetting makes sure the first record exists.
        writeSetting(s);
        // By now writeSetting has ensured the store and its first record exist, so nextRecordId
        // has a record to return. That record is then overwritten in full, replacing any older
        // folder.
        RecordStore rs = RecordStore.openRecordStore("MSDICTSETTINGS", true);
        try {
            int id = rs.enumerateRecords(null, null, false).nextRecordId();
            rs.setRecord(id, bytes.toByteArray(), 0, bytes.size());
        } finally {
            rs.closeRecordStore();
        }
    }

    /**
     * Restores setting byte 1, which writeFolder documents as the card choice. Any folder bytes
     * already stored after it are left in place.
     */
    public static void restoreDefault() throws RecordStoreException {
        getInstance();
        writeSetting((byte) 1);
    }

    /**
     * Changes only byte 0 of an existing first record, so a folder written by writeFolder
     * survives. For example, the record [1, 0, 3, 'a', 'b', 'c'] becomes [0, 0, 3, 'a', 'b', 'c']
     * after writeSetting(0). With no records, it adds a new one-byte record instead.
     */
    public static void writeSetting(byte s) throws RecordStoreException {
        RecordStore rs = RecordStore.openRecordStore("MSDICTSETTINGS", true);
        try {
            RecordEnumeration recordEnum = rs.enumerateRecords(null, null,
                    false);
            if (recordEnum.hasNextElement()) {
                int id = recordEnum.nextRecordId();
                byte[] r = rs.getRecord(id);
                r[0] = s;
                rs.setRecord(id, r, 0, r.length);
            } else {
                byte[] r = new byte[1];
                r[0] = s;

                // the new record is written once more after being added
                int id = rs.addRecord(r, 0, 1);
                rs.setRecord(id, r, 0, r.length);
            }
        } finally {
            rs.closeRecordStore();
        }
    }

    /**
     * Finds the handler registered for this exact source object and lets it open the stream for
     * dir. Returns null if no handler matches.
     */
    public static InputStream openStream(SegmentedDownload source, int dir) {
        SettingsStore manager = getInstance();

        RecordStoreState state = null;
        int i = 0;

        while (i < handlers.size()) {
            RecordStoreState tmpState = (RecordStoreState) handlers.elementAt(i);
            if (tmpState.source == source) {
                state = tmpState;
                break;
            }
            i++;
        }

        if (state == null)
            return null;

        InputStream ret = state.openStream(dir, manager.enabled);

        return ret;
    }

    /**
     * resetHandlers empties the list first, so the search below finds nothing and i stays 0. The
     * list then ends up holding only the new handler for this source, and load() is called on it
     * every time.
     */
    public static void registerHandler(SegmentedDownload source, int type) {
        getInstance();

        resetHandlers();

        RecordStoreState handler = null;
        int i = 0;
        while (i < handlers.size()) {
            RecordStoreState tmpHandler = (RecordStoreState) handlers.elementAt(i);
            if (tmpHandler.source == source) {
                handler = tmpHandler;
                break;
            }
            i++;
        }

        if (i >= handlers.size()) {
            // Type 1 requires the source to be a DownloadDictionary, or the cast throws
            // ClassCastException.
            if (type != 1)
                handler = new RecordStoreCache(source);
            else
                handler = new FileCache((DownloadDictionary) source);
            handlers.addElement(handler);
        }

        handler.load();
    }
}
