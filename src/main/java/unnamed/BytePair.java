package unnamed;

/**
 * A pair of byte arrays.
 */
public final class BytePair
{
	/**
	 * Both arrays are package-private and null until assigned.
	 */
	byte[] first;
	byte[] second;
}
