/*
 * Contract for storing a byte buffer of a given length, failing with RecordStoreException.
 */
package unnamed;

import javax.microedition.rms.RecordStoreException;

public interface BlockWriter {
	void write(byte[] data, int length) throws RecordStoreException;
}
