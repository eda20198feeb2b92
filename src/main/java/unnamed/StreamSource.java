package unnamed;

import java.io.DataInputStream;

/**
 * Opens data input streams for one entry of a dictionary source.
 */
public class StreamSource {
  /**
   * The underlying input stream.
   */
  public DataInputStream stream;

  private DictionarySource source;

  /**
   * The index of the entry to read.
   */
  protected int index;

  public StreamSource(DictionarySource source, int index) {
    this.source = source;
    this.index = index;
  }

  /**
   * Closes the previous stream, if any, and opens a new one for this entry.
   */
  public final void open() {
	try
	  {
		// Only one stream is kept per loader; the old one is closed before reopening. Checked
		// exceptions propagate unchecked.
		if (stream != null)
	      stream.close();
		stream = source.openStream(index);
	  }
	catch (Throwable undeclared)
	  {
		throw rethrow(undeclared);
	  }
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
