package unnamed;

/**
 * A character paired with byte data.
 */
public final class CharData
{
	/**
	 * data is null until assigned; key defaults to character zero.
	 */
	public char key;
	public byte[] data;
}
