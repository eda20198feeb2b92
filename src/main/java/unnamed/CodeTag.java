package unnamed;

final class CodeTag extends BaseRecord
	{
	public CodeTag(int code)
		{
		super(code);
		}
	
	// Returns the type code of this value
	public final byte getType()
		{
    	// Fixed type code for every CodeTag, whatever its code.
    	return 14;
		}
	}
