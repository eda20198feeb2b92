package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Keeps the blocks of a DownloadDictionary as files in the card folder of its directory, one file
 * per block named by the source's storeId and the block index.
 */
public final class FileCache extends RecordStoreState implements BlockWriter {
	private String directory;
	private String target;

	public FileCache(DownloadDictionary source) {
		super(source);
		directory = source.directory;
	}

	private String fileUrl(int index) {
		return "file:///" + directory + FileDictionary.FOLDER + BrowserUtils.getSeparator() + source.storeId + index;
	}

	/**
	 * A block not marked cached, or whose file is gone, is fetched first.
	 */
	public final InputStream openStream(int index, boolean low) {
		try {
			String url = fileUrl(index);
			FileConnection fc = (FileConnection)Connector.open(url, Connector.READ);
			boolean exists = fc.exists();
			fc.close();
			if (values[index] == 0 || !exists) {
				boolean busy = !BusyIndicator.isShown();
				if (busy) {
					BusyIndicator.show();
					BusyIndicator.setMessage(LanguageFactory.getString(14000));
				}
				try {
					target = url;
					new RecordDownloader(source.getUrl()).download(index - 1, this);
					values[index] = 1;
					save();
				}
				finally {
					if (busy)
						BusyIndicator.hide();
				}
			}
			byte[] data = new byte[source.getBlockSizes()[index]];
			fc = (FileConnection)Connector.open(url, Connector.READ);
			try {
				DataInputStream in = fc.openDataInputStream();
				in.readFully(data);
				in.close();
			}
			finally {
				fc.close();
			}
			return new ByteArrayInputStream(data);
		}
		catch (Throwable thrown) {
			throw FileCache.<RuntimeException>rethrow(thrown);
		}
	}

	/**
	 * Writes a fetched block to the current target file, creating the card folder if needed.
	 */
	public final void write(byte[] data, int length) {
		try {
			FileConnection dir = (FileConnection)Connector.open("file:///" + directory + FileDictionary.FOLDER + BrowserUtils.getSeparator());
			try {
				if (!dir.exists())
					dir.mkdir();
			}
			finally {
				dir.close();
			}
			FileConnection fc = (FileConnection)Connector.open(target);
			try {
				if (fc.exists())
					fc.truncate(0);
				else
					fc.create();
				OutputStream out = fc.openOutputStream();
				out.write(data, 0, length);
				out.close();
			}
			finally {
				fc.close();
			}
		}
		catch (Throwable thrown) {
			throw FileCache.<RuntimeException>rethrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T)thrown;
	}
}
