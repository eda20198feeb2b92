package unnamed;

import java.io.InputStream;

/**
 * One block of a dictionary file on the card.
 */
public final class FileBlockReader extends BlockReader {
	private FileDictionary dictionary;

	public FileBlockReader(FileDictionary dictionary, int blockIndex, int blockSize) {
		super(blockIndex, blockSize, dictionary.getName());
		this.dictionary = dictionary;
	}

	public final InputStream getData() {
		return dictionary.getEntry(index);
	}
}
