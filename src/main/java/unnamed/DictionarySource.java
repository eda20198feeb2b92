/*
 * Provides dictionary entries as readable streams that subclasses build lazily from a table of
 * block sizes. load opens entry -1, which getEntry shifts to slot 0. It parses that entry's header
 * into a name/value pair and then lets subclasses read more through onHeaderRead. The loaded flag
 * makes later calls do nothing until reset.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

public abstract class DictionarySource{
  protected String name;
  private NameValue index;
  private boolean loaded;
  public abstract int[] getBlockSizes();
  private Hashtable entryCache = new Hashtable(), lengthCache = new Hashtable();
  
  public DictionarySource(String name){
    this.name = name;
  }
  
  public void load(){
    try{
      if(loaded) return;
      ExtendedDataInput reader = openStream(-1);
      index = new NameValue();
      index.setName(reader.readString(0x20));
      // The two chars and six 32-bit values between the name and the value string are read only to
      // move the stream forward, and are discarded.
      reader.readChar();
      reader.readChar();
      reader.readUInt32();
      reader.readUInt32();
      reader.readUInt32();
      reader.readUInt32();
      reader.readUInt32();
      reader.readUInt32();
      index.setValue(reader.readString(4));
      reader.readUInt32();
      reader.readUInt32();
      onHeaderRead(reader);
      reader.close();
      // Set only after the header and the hook both succeed, so a failed read leaves the source
      // unloaded and a later load tries again.
      loaded = true;
    }
    catch(Throwable thrown){
      // With throw before the call, the compiler treats the block as ending here; rethrow passes
      // the original exception on unchanged.
      throw rethrow(thrown);
    }
  }
  
  public void reset(){
    // Only the header is dropped: the cached entries and lengths are kept.
    index = null;
    loaded = false;
  }
  
  // Hook for subclasses to read additional header data.
  protected void onHeaderRead(ExtendedDataInput reader) throws IOException{
  }
  
  public abstract BlockReader createEntry(int id, int offset);
  
  private BlockReader getEntry(int id){
    int[] offsets = getBlockSizes();
    ++id; // id -1 maps to the first entry
    Integer key = new Integer(id);
    BlockReader entry = (BlockReader)entryCache.get(key);
    if(entry == null){
      // Valid shifted ids run from 0 to offsets.length - 1. With four block sizes, id 3 becomes
      // slot 4 and fails with ClassNotFoundException, thrown unchecked.
      if(id < offsets.length) entryCache.put(key, entry = createEntry(id, offsets[id]));
      else throw rethrow(new ClassNotFoundException());
    }
    return entry;
  }
  
  public final ExtendedDataInput openStream(int id){
    return new ExtendedDataInput(getEntry(id).getData());
  }
  
  public final long getEntryLength(long id){
    Integer key = new Integer((int)id);
    Integer cached = (Integer)lengthCache.get(key);
    long length;
    if(cached == null){
      BlockReader entry;
      length = (entry = getEntry((int)id)).getLength();
      lengthCache.put(key, new Integer((int)length));
    }
    else length = cached.longValue();
    return length;
  }
  
  public final NameValue getIndex(){
    return index;
  }
  
  public final String getName(){
    return name;
  }
  
  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
    throw (T)thrown;
  }
}
