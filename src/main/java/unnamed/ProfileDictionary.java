/*
 * Builds a Dictionary from a ResourceEntry: the entry's index picks a download, file or stream
 * source, which is loaded and installed before the dictionary loads itself; entry sizes and bytes
 * come straight from the entry's arrays.
 */
package unnamed;

public final class ProfileDictionary extends Dictionary {
	public ProfileDictionary(DictData input) {
		// Any DictData other than a ResourceEntry throws ClassCastException here.
		data = (ResourceEntry) input;
		DictionarySource source;
		switch (data.index) {
			case 1: {
				DownloadDictionary downloadDict = new DownloadDictionary(data.title, data.url, data.counts, data.data, data.label);
				source = downloadDict;
				SettingsStore.registerHandler(downloadDict, 1);
				source.load();
				break;
			}
			case 2: {
				source = new FileDictionary(data.title, data.label, data.fileName, data.counts);
				source.load();
				break;
			}
			default: {
				StreamDictionary streamDict = new StreamDictionary(data.title, data.url, data.counts, data.data);
				source = streamDict;
				streamDict.start();
				source.load();
				break;
			}
		}
		setSource(source);
		load();
	}
	
	public final int getEntrySize(int index) {
		return data.offsets[index];
	}
	
	public final byte[] readEntry(int index) {
		return data.frames[index];
	}

	private ResourceEntry data;
}
