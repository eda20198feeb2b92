package unnamed;

/**
 * What a dictionary source's PDB header tells: its title (the name field) and its 4-character
 * format code (the type field).
 */
public final class Index
{
	private String title;
	private String version;

	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final String getVersion()
	{
		return version;
	}

	public final void setVersion(String version)
	{
		this.version = version;
	}
}
