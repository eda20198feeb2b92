/*
 * Serves dictionary blocks from the device record store, downloading each block into it the first
 * time it is asked for. openStream names the stores for a block as "RC1" plus store id plus index,
 * adding an "RC2" store when the block exceeds 30000 bytes. If values marks the block absent, it
 * fills them through ensureRecord, then joins record 1 of each into one buffer. ensureRecord may
 * first evict blocks in ring order from trailer, and calls save after each flag change, so the
 * inherited flags and trailer match the stores.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class RecordStoreCache extends RecordStoreState
	{

    public RecordStoreCache(SegmentedDownload index)
    	{
        super(index);
	    }

	/**
	 * A null name is ignored and any RecordStoreException, including a missing store, is
	 * swallowed, so callers may delete stores that never existed.
	 */
	private static void deleteStore(String s)
	    {
        if(s == null)
			return;

		try
			{
            RecordStore.deleteRecordStore(s);
	        }
		catch(RecordStoreException recordstorenotfoundexception)
			{
	        }
	    }

	/**
	 * With low set, space is freed first: fileName1 is opened with creation allowed, and the loop
	 * stops once at least 64000 bytes are available; otherwise the block at trailer is examined.
	 */
	private void ensureRecord(int index, boolean low, String fileName1, String fileName2) throws Exception
	    {
        if(low)
			{
			String cacheFileName1 = fileName1;
			int leadingIndex = trailer;
			byte sourceIndex[] = source.getLevels();

			// Free cached blocks until the store has enough room
			while(true)
				{
				try
					{
                    RecordStore recordStore = RecordStore.openRecordStore(cacheFileName1, true);
					boolean enoughSpace = false;
					try
						{
                        enoughSpace = recordStore.getSizeAvailable() >= 64000;
			    	    }
					catch (Exception e)
						{
			    	    }
					finally
						{
						recordStore.closeRecordStore();
	    	    	    }
					if(enoughSpace)
						break;
		    	    }
				catch(Exception ignored)
				    {
			    	}

				// A cached block whose level is 10 or more is evicted: its flag is cleared,
				// trailer advanced with wrap, the state saved and both its stores deleted, then
				// space is checked again. Any other block is passed over, and reaching the start
				// position again throws RecordStoreFullException.
				if(values[trailer] != 0 && sourceIndex[trailer] >= 10)
					{
					values[trailer] = 0;
					int currentIndex = trailer;
					trailer++;
					
					if(trailer == values.length)
						trailer = 0;
					
					save();
						
					String node1 = new StringBuffer("RC1").append(source.storeId).append(currentIndex).toString();
					int sizes[];
					String  node2 = null;
					
					if((sizes = source.getBlockSizes())[currentIndex] > 30000)
						node2 = new StringBuffer("RC2").append(source.storeId).append(currentIndex).toString();
					
					deleteStore(node1);
					deleteStore(node2);
					continue;
					}

				trailer++;
				if(trailer == values.length)
					trailer = 0;
				 
				if(trailer == leadingIndex)
					throw new RecordStoreFullException(LanguageFactory.getString(13001));
				}
		    }

		// busy records whether this call showed the indicator, so only then does finally hide it.
		boolean busy = false;
		
		if(!BusyIndicator.isShown())
			{
	        BusyIndicator.show();
			BusyIndicator.setMessage(LanguageFactory.getString(14000));
			busy = true;
			}
		try
			{
			deleteStore(fileName1);
			deleteStore(fileName2);
			RecordDownloader asyncWriter = new RecordDownloader(source.getUrl());
		
			// Block 0 is requested as -1 and every other block one lower, e.g. index 3 downloads
			// block 2.
			if(index == 0)
				{
				RecordStoreWriter writer;
				
				writer = new RecordStoreWriter(fileName1, fileName2);
				BusyIndicator.refresh();
				asyncWriter.download(-1, writer);
				} 
			else
				{
				RecordStoreWriter writer;
	
				writer = new RecordStoreWriter(fileName1, fileName2);
				BusyIndicator.refresh();
				asyncWriter.download(index - 1, writer);
				}
			
			values[index] = 1;
			save();
            }	
		catch(Exception exception)
		    {
	        // The flag is set and saved only after a download returns; on failure it is cleared
	        // and the partial stores removed before the exception goes on.
	        values[index] = 0;
			deleteStore(fileName1);
			deleteStore(fileName2);
			
			throw exception;
	    	    }
		finally
			{
			if(busy)
				BusyIndicator.hide();
	    	}
	    }

	
	public final InputStream openStream(int index, boolean low)
		{
		try
			{
			int cacheSizes[];
			String cacheFileName1 = null;
			String cacheFileName2 = null;
			RecordStore recordStore = null;
		
			cacheFileName1 = new StringBuffer("RC1").append(source.storeId).append(index).toString();

			// The same sizes array gives the buffer length, e.g. a 45000-byte block uses both
			// stores and one 45000-byte buffer.
			if((cacheSizes = source.getBlockSizes())[index] > 30000)
				cacheFileName2 = new StringBuffer("RC2").append(source.storeId).append(index).toString();

			if(values[index] == 0)
				ensureRecord(index, low, cacheFileName1, cacheFileName2);
		    
			byte cacheBuffer[];
			
			cacheBuffer = new byte[cacheSizes[index]];
			int cacheOffset = 0;

			try
				{
	            recordStore = RecordStore.openRecordStore(cacheFileName1, false);
		        }
			catch(RecordStoreNotFoundException recordstorenotfoundexception)
				{
	            ensureRecord(index, low, cacheFileName1, cacheFileName2);
	            recordStore = RecordStore.openRecordStore(cacheFileName1, false);
		     	    }

			try
				{
	            // getRecord returns the length of the first part, and the second store's record is
	            // copied right after it, so the halves join in order.
	            cacheOffset = recordStore.getRecord(1, cacheBuffer, 0);
		    	    }
			finally
				{
	            recordStore.closeRecordStore();
		     	    }
	    
			if(cacheFileName2 != null)
			    {
	            try
				    {
	                recordStore = RecordStore.openRecordStore(cacheFileName2, false);
				    }
				catch (RecordStoreNotFoundException recordstorenotfoundexception1)
					{
	                ensureRecord(index, low, cacheFileName1, cacheFileName2);
	                recordStore = RecordStore.openRecordStore(cacheFileName2, false);
			        } 
				try
				    {
	                recordStore.getRecord(1, cacheBuffer, cacheOffset);
			    	    }
				finally
					{
	                recordStore.closeRecordStore();
			    	}
				}
			
			return new ByteArrayInputStream(cacheBuffer);
			}
		catch(Throwable undeclared)
			{
			throw rethrow(undeclared);
			}
	    	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
		{
		// T is erased, so the cast checks nothing and the original throwable leaves unchanged; the
		// return type only lets callers write throw rethrow(...).
		throw (T) thrown;
		}
	}
