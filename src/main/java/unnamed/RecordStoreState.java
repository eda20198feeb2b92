/*
 * Keeps per-dictionary integer state in the shared "MSDICTCS" record store: one value per block
 * plus a trailer. Each record holds the dictionary name as UTF followed by those ints, and records
 * are matched by that name. load fills values from the matching record or, when there is none,
 * appends a zeroed one. save rewrites the matching record in place and writes nothing when no
 * record matches.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public abstract class RecordStoreState{
  public SegmentedDownload source;
  int[] values;
  int trailer;
  
  public RecordStoreState(SegmentedDownload source){
    this.source = source;
    // The array length follows the block count, and so does the record layout: three blocks give a
    // name, three ints and a trailer.
    values = new int[this.source.getBlockSizes().length];
    trailer = 0;
  }
  
  public abstract InputStream openStream(int id, boolean append);
  
  public final void load(){
    try{
      RecordStore store = RecordStore.openRecordStore("MSDICTCS", true);
      try{
        RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
        // Records come back in no guaranteed order, and the first one whose name matches wins.
        while(enumeration.hasNextElement()){
          byte[] data = enumeration.nextRecord();
          DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
          try{
            if(stream.readUTF().compareTo(source.name) == 0){
              // Reads exactly as many ints as the current block count before the trailer.
              for(int i = 0; i < values.length; ++i) values[i] = stream.readInt();
              trailer = stream.readInt();
              return;
            }
          }
          finally{
            stream.close();
          }
        }
        // Reached only when no record matched. For four blocks the new record is the name followed
        // by five zero ints, and values are reset to zero to match.
        ByteArrayOutputStream array = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(array);
        try{
          stream.writeUTF(source.name);
          for(int i = 0; i < values.length; ++i){
            values[i] = 0;
            stream.writeInt(0);
          }
          stream.writeInt(0);
          byte[] data = array.toByteArray();
          store.setRecord(store.addRecord(data, 0, 1), data, 0, data.length);
        }
        finally{
          stream.close();
        }
      }
      finally{
        // The store is closed on every path, including the early return after a match.
        store.closeRecordStore();
      }
    }
    catch(Throwable thrown){
      throw rethrow(thrown);
    }
  }
  
  public final void save(){
    try{
      RecordStore store = RecordStore.openRecordStore("MSDICTCS", true);
      try{
        RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
        while(enumeration.hasNextElement()){
          int id = enumeration.nextRecordId();
          byte[] data = store.getRecord(id);
          DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
          try{
            if(stream.readUTF().compareTo(source.name) == 0){
              ByteArrayOutputStream array = new ByteArrayOutputStream();
              DataOutputStream output = new DataOutputStream(array);
              output.writeUTF(source.name);
              for(int i = 0; i < values.length; ++i) output.writeInt(values[i]);
              output.writeInt(trailer);
              byte[] newData = array.toByteArray();
              // Replaces the matched record under its existing id; if the loop ends without a
              // match, nothing is stored.
              store.setRecord(id, newData, 0, newData.length);
              return;
            }
          }
          finally{
            stream.close();
          }
        }
      }
      finally{
        store.closeRecordStore();
      }
    }
    catch(Throwable thrown){
      throw rethrow(thrown);
    }
  }
  
  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T{
    throw (T)thrown;
  }
}
