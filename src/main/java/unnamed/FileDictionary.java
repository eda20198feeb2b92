package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Reads blocks from a file in an "MSDict" folder under basePath. Sizes given to the constructor
 * skip reading the index.
 */
public final class FileDictionary extends DictionarySource
	{
    /**
     * The card folder that holds the dictionary files.
     */
    public static final String FOLDER = "MSDict";
    private String basePath;
    private String suffix;
    private int[] blockSizes;
    private long[] blockOffsets;
    private Connection connection = null;

    public FileDictionary(String name, String basePath, String suffix, int[] offsets)
    	{
        super(name);
        this.basePath = basePath;
        this.suffix = suffix;
        blockSizes = offsets;
    	}

	/**
	 * Opens the dictionary file and reads its index if the block sizes are not known yet.
	 */
	public final void load()
	    {
		try
			{
	        // Opened read-only; the connection stays open until reset or the next load.
	        if(connection != null)
				connection.close();
	        connection = Connector.open(new StringBuffer("file:///").append(basePath).
										append(FOLDER).append(BrowserUtils.getSeparator()).append(suffix).toString(), Connector.READ);
			
			if(blockSizes == null)
				loadIndex();
			
			super.load();
			}
		catch(Throwable undeclared)
			{
			throw rethrow(undeclared);
			}
	    	}

	/**
	 * Resets the base state and closes the file connection.
	 */
    public final void reset()
    	{
		try
			{
	        super.reset();
	        if(connection != null)
				connection.close();
			}
		catch(Throwable undeclared)
			{
			throw rethrow(undeclared);
			}
	    	}
	
	protected final void onHeaderRead(ExtendedDataInput reader) throws IOException
		{
		// Each entry is 8 bytes, but only the first four, big-endian, form the value. Example: 00
		// 00 10 00 gives 4096.
		reader.readUInt32();
		int l = reader.readChar();
		blockOffsets = new long[l];
		for(int i = 0; i < l; i++)
			{
			byte byteBuffer[] = new byte[8];
			reader.readFully(byteBuffer);
			blockOffsets[i] = ((long)(byteBuffer[0] & 0xff) << 24) +
				((byteBuffer[1] & 0xff) << 16) +
				((byteBuffer[2] & 0xff) << 8) +
				(byteBuffer[3] & 0xff);
		    }
		}

	public final BlockReader createEntry(int i, int j)
	    {
        return new FileBlockReader(this, i, j);
		}

	/**
	 * Reads the block offsets from the index at the start of the file.
	 */
	private void loadIndex()
	    {
		try
			{
	        InputStream inputstream = ((FileConnection)connection).openInputStream();
			try
				{
	            // The index starts 72 bytes into the file.
	            inputstream.skip(72L);
	            ExtendedDataInput streamreader = new ExtendedDataInput(inputstream);
				try
					{
	                onHeaderRead(streamreader);
			        }		
				finally
					{
	                streamreader.close();
			     	    }
		     	    }
			finally
				{
	            inputstream.close();
			 	    }
			int i = blockOffsets.length;
	        blockSizes = new int[i + 1];
	        
			// Block 0 ends where entry 0 starts, block j where entry j starts.
			for(int j = 0; j < i; j++)
				blockSizes[j] = (int) (blockOffsets[j] - (j == 0 ? 0 : blockOffsets[j - 1]));
	        
			// The last size is the file size minus the last entry's start. Example: file 10000,
			// start 9000 gives 1000. This needs at least one index entry.
			blockSizes[i] = (int)(((FileConnection)connection).fileSize() - blockOffsets[i - 1]);
			}
		catch(Throwable undeclared)
			{
			throw rethrow(undeclared);
			}
	    	}

	public final InputStream getEntry(int j)
		{
		try
			{
			int k = 0;
			// Block j starts at entry j - 1; block 0 starts at the file start. Every call opens a
			// new stream.
			if(j != 0)
			    k = (int) blockOffsets[j - 1];
	        InputStream inputstream = ((FileConnection)connection).openInputStream();
	        byte byteBuffer[] = new byte[blockSizes[j]];
	        // skip may pass fewer bytes than asked, or none: then a byte is read, and at the end of
	        // the file the rest is given up, so that readFully throws
	        while(k > 0)
	            {
	            long skipped = inputstream.skip(k);
	            k -= skipped > 0 ? skipped : inputstream.read() < 0 ? k : 1;
	            }
	        new DataInputStream(inputstream).readFully(byteBuffer);
	        inputstream.close();
			return new ByteArrayInputStream(byteBuffer);
			}
		catch(Throwable undeclared)
			{
			throw rethrow(undeclared);
			}
		}

    public final int[] getBlockSizes()
    	{
        return blockSizes;
	    	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
		{
		throw (T) thrown;
		}
	}
