/*
 * Plain value holder whose package-private fields are set from within the package and exposed
 * through read-only getters, with no logic of its own.
 */
package unnamed;

public final class Metadata {
	public Metadata() {	}
	/**
	 * Getter names and field names differ, for example getCount returns index and isCompressed
	 * returns timestamp, so check which field a getter reads before relying on it.
	 */
	public final int getCount() { return index; }
	public final int getIndex() { return total; }
	public final int getPosition() { return compressed; }
	public final long getTimestamp() { return stamp; }
	public final int getTotal() { return limit; }
	public final int getLimit() { return position; }
	public final boolean isFlagged() { return count; }
	public final int getLength() { return length; }
	public final short getHeight() { return height; }
	public final short getStride() { return stride; }
	public final int getOffset() { return offset; }
	public final short getWidth() { return width; }
	public final boolean isReadOnly() { return readOnly; }
	public final int getSize() { return size; }
	public final short getDepth() { return depth; }
	public final short getChecksum() { return checksum; }
	public final boolean isCompressed() { return timestamp; }
	/**
	 * headerSize has no getter.
	 */
	short headerSize;
	int size;
	long stamp;
	int compressed;
	int index;
	int limit;
	int length;
	int offset;
	int total;
	short width;
	short height;
	short depth;
	short stride;
	short checksum;
	boolean timestamp;
	boolean readOnly;	
	boolean count;
	int position;
}
