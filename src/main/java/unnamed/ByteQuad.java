/*
 * Wraps a public, mutable four-byte array, either all zeros or set from the four given bytes.
 */
package unnamed;

/**
 * Holds four bytes.
 */
public final class ByteQuad
{
	public byte[] bytes;

	public ByteQuad()
	{
		bytes = new byte[4];
		bytes[0] = 0;
		bytes[1] = 0;
		bytes[2] = 0;
		bytes[3] = 0;
	}

	public ByteQuad(byte byte0, byte byte1, byte byte2, byte byte3)
	{
		bytes = new byte[4];
		bytes[0] = byte0;
		bytes[1] = byte1;
		bytes[2] = byte2;
		bytes[3] = byte3;
	}
}
