package unnamed;

final class CodeTag extends TypedValue
	{
	public CodeTag(int code)
		{
		super(code);
		}
	
	// Zwraca kod typu tej wartości
	public final byte getTypeCode()
		{
    	// Fixed type code for every CodeTag, whatever its code.
    	return 14;
		}
	}
