/*
 * Persists a buffer into a named record store, putting anything past 30000 bytes into an optional
 * second store; each store is opened, written once and closed.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreWriter implements BlockWriter {
	public RecordStoreWriter(String mainRecord, String overflowRecord) {
		this.recordName = mainRecord;
		this.overflowRecordName = overflowRecord;
	}
	
	public final void write(byte[] buffer, int length) throws RecordStoreException {
		// the main store takes at most 30000 bytes, the rest goes to the overflow store
		int remaining = length <= 30000 ? length : 30000;
		RecordStore store = RecordStore.openRecordStore(recordName, true);
		try {
			// Adds a one-byte record only to obtain an id, then overwrites that record with the
			// real bytes.
			int id = store.addRecord(buffer, 0, 1);
			store.setRecord(id, buffer, 0, remaining);
		} finally {
			store.closeRecordStore();
		}
		// Example: 45000 bytes put 30000 in the main store and 15000, starting at offset 30000, in
		// the overflow store; without an overflow name the tail is not written.
		if (overflowRecordName == null || length <= 30000) return;
		store = RecordStore.openRecordStore(overflowRecordName, true);
		try {
			int id = store.addRecord(buffer, 0, 1);
			store.setRecord(id, buffer, remaining, length - remaining);
		} finally {
			store.closeRecordStore();
		}
	}
	
	private String recordName;
	private String overflowRecordName;
}
