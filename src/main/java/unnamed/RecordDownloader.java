package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches one record of a dictionary file from the server and hands it to a BlockWriter before
 * download returns. Record -1 is the file's header block. The answer is the record-length header
 * and a body of int, UTF, UTF (the record header, skipped) and the record's bytes.
 */
public final class RecordDownloader {
	private String url;

	public RecordDownloader(String url) {
		this.url = url;
	}

	public final void download(int record, BlockWriter writer) throws Exception {
		HttpConnection c = (HttpConnection)Connector.open(url + "&record=" + record, Connector.READ, true);
		try {
			c.setRequestMethod(HttpConnection.GET);
			if (c.getResponseCode() != HttpConnection.HTTP_OK)
				throw new IOException(LanguageFactory.getString(13006));
			int length = c.getHeaderFieldInt("x-msdict-record-length", -1);
			if (length <= 0)
				throw new IOException(LanguageFactory.getString(13007));
			InputStream is = c.openInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] chunk = new byte[Math.min(length, 4096)];
			while (bos.size() < length) {
				if (BusyIndicator.isCancelled())
					throw new CancelledException();
				int n = is.read(chunk, 0, Math.min(chunk.length, length - bos.size()));
				if (n < 0)
					throw new IOException(LanguageFactory.getString(13008));
				bos.write(chunk, 0, n);
			}
			is.close();
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(bos.toByteArray()));
			dis.readInt();
			dis.readUTF();
			dis.readUTF();
			byte[] data = new byte[dis.available()];
			dis.readFully(data);
			writer.write(data, data.length);
		}
		finally {
			c.close();
		}
	}
}
