/*
 * A mutable holder for a name and a value string, both null until set.
 */
package unnamed;

/**
 * A name-value pair.
 */
public final class NameValue
{
	private String name;
	private String value;

	public final String getName()
	{
		return name;
	}
	
	public final void setName(String name)
	{
		this.name = name;
	}
	
	public final String getValue()
	{
		return value;
	}
	
	public final void setValue(String value)
	{
		this.value = value;
	}
}
