package unnamed;

import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * The dictionaries of the catalogue and which one is selected. The selected index is kept in a
 * record store, so the last-used dictionary opens again at the next start.
 */
public final class DictionaryStore
{
	private static final String STORE = "DICT_INDEX";
	private Catalogue catalogue;

	public DictionaryStore(Catalogue catalogue)
	{
		this.catalogue = catalogue;
	}

	public final void setIndex(int index)
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			try
			{
				byte[] data = {(byte)(index >> 24), (byte)(index >> 16), (byte)(index >> 8), (byte)index};
				if (rs.getNumRecords() == 0)
					rs.addRecord(data, 0, data.length);
				else
					rs.setRecord(1, data, 0, data.length);
			}
			finally
			{
				rs.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			System.out.println(e);
		}
	}

	/**
	 * 0 until an index has been set.
	 */
	public final int getIndex()
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore(STORE, true);
			try
			{
				if (rs.getNumRecords() == 0)
					return 0;
				byte[] d = rs.getRecord(1);
				return ((d[0] & 0xFF) << 24) | ((d[1] & 0xFF) << 16) | ((d[2] & 0xFF) << 8) | (d[3] & 0xFF);
			}
			finally
			{
				rs.closeRecordStore();
			}
		}
		catch (Exception e)
		{
			System.out.println(e);
			return 0;
		}
	}

	public final Dictionary getDictionary(int index) throws IOException
	{
		return catalogue.readEntry(index);
	}

	public final int getCount()
	{
		return catalogue.getEntryCount();
	}
}
