/*
 * Reads one resource record: first the DictData fields, then a length-prefixed byte block, then a
 * UTF url whose last segment becomes fileName.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class ResourceEntry extends DictData{
	public byte[] data;
    public int index = -1;
    public String url;
    public String fileName;
    public String label;

    public final void readData(DataInputStream s) throws IOException {
        super.readData(s);

        // read data
        int sz = s.readInt();
        data = new byte[sz];
        for (int i = 0; i < sz; ++i) {
        	data[i] = s.readByte();
        }

        // read url
        url = s.readUTF();
        // extract entry name
        int mp = url.lastIndexOf('=');
        // The name is the text after the last '=', cut further to the part after the last '/'. For
        // example, "get?f=dicts/en.dat" becomes "dicts/en.dat" and then "en.dat". If there is no
        // '=', lastIndexOf returns -1 and the whole url is kept.
        fileName = url.substring(mp + 1);
        mp = fileName.lastIndexOf('/');
        if (mp != -1) {
        	fileName = fileName.substring(mp + 1);
        }
    }
}
