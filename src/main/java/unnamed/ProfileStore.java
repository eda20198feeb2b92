/*
 * A DictionaryFile variant whose catalogue is kept in a record store under a fixed name.
 * saveProfile replaces the store with a single record, made of an int marker followed by every
 * byte of the given stream, and then calls loadProfile. loadProfile reads the first enumerated
 * record back through load. readEntry adjusts an entry's location fields from the storage setting
 * before wrapping the entry in a ProfileDictionary, and createData supplies the ResourceEntry
 * objects that the entries hold.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ProfileStore extends DictionaryFile {
    public int version = 1;

    /**
     * With a card chosen on the storage screen, a dictionary file in that card's folder opens from
     * there, and any other dictionary keeps its downloaded blocks in that folder.
     */
    public final Dictionary readEntry(int index) throws IOException {
        ResourceEntry entry = (ResourceEntry) this.entries[index];
        if (SettingsStore.readSetting() == 1) {
            entry.label = SettingsStore.readFolder();
            entry.index = BrowserUtils.hasFile(entry.label, entry.fileName) ? 2 : 1;
        }
        else if (entry.index == 1) {
            // Any index other than 1 is left unchanged when no card is chosen.
            entry.index = -1;
        }
        return new ProfileDictionary(this.entries[index]);
    }

    public final DictData createData() {
        return new ResourceEntry();
    }

    public final void saveProfile(InputStream in) {
        try {
            try {
                // Deleting first, and ignoring the failure when the store does not exist, means
                // the new record is the only one in the store.
                RecordStore.deleteRecordStore("MSDICT_PROFILE");
            }
            catch (Exception ex2) {
            }
            RecordStore profiles = RecordStore.openRecordStore(
                    "MSDICT_PROFILE", true);
            try {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                DataOutputStream output = new DataOutputStream(data);
                byte[] buffer = new byte[1024];
                // The fixed int comes first, so the record is that int followed by the raw stream
                // content.
                output.writeInt(-775483308);
                int length;
                while ( (length = in.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }

                byte[] record = data.toByteArray();
                // The record is added from its first byte and then overwritten with the full
                // array, which gives the same stored bytes as one add.
                int id = profiles.addRecord(record, 0, 1);
                profiles.setRecord(id, record, 0, record.length);
            }
            finally {
                profiles.closeRecordStore();
            }
            // Reloading after saving brings the in-memory catalogue in line with the store. Any
            // exception is printed and swallowed, and the reload is then skipped.
            this.loadProfile();
        }
        catch (Exception ex) {
            System.out.println(ex);
        }

    }

    public final void loadProfile() {
        try {
            RecordStore profiles = RecordStore.openRecordStore(
                    "MSDICT_PROFILE", false);
            try {
                RecordEnumeration ids = profiles.enumerateRecords(null, null,
                        false);
                // Only the first id is used, which relies on the save path keeping a single
                // record. A missing store makes openRecordStore throw, and the exception is
                // printed.
                int id = ids.nextRecordId();

                byte[] buffer = profiles.getRecord(id);
                DataInputStream source = new DataInputStream(
                        new ByteArrayInputStream(buffer));
                this.load(source);
            }
            finally {
                profiles.closeRecordStore();
            }
        }
        catch (Exception ex2) {
            System.out.println(ex2);
        }
    }

}
