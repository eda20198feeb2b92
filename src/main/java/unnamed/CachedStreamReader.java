/*
 * Reads one StreamSource at a time through a single buffer that keeps every byte read since that
 * source was opened. Bytes are appended at filled and never discarded, so reads and seeks can only
 * reach bufferSize bytes from the start. allocate must run before any read. Switching to another
 * source closes the previous stream and empties the buffer. Checked exceptions leave the public
 * methods unchecked, through rethrow.
 */
package unnamed;

public final class CachedStreamReader
{
	private byte[] buffer;
	private StreamSource source;
	private int filled;
	private int position;
	private int bufferSize = 0;

	public CachedStreamReader()
	{
		buffer = null;

		reset();
	}

	/**
	 * Only the first call allocates; later calls keep the existing buffer whatever size they ask
	 * for.
	 */
	public final void allocate(int size)
	{
		if (bufferSize == 0)
		{
			bufferSize = size;
			buffer = new byte[size];
		}
	}

	private void reset()
	{
		source = null;
		filled = 0;
		position = 0;
	}

	private void switchSource(StreamSource source)
	{
		try
		{
			// For the same source with a closed stream, this reopens it but keeps the cached bytes
			// and position.
			if (source != this.source)
			{
				if ((this.source != null) && (this.source.stream != null))
				{
					this.source.stream.close();
					this.source.stream = null;
				}
				source.open();

				this.source = source;

				filled = 0;
				position = 0;
			}
			else if (source.stream == null)
			{
				source.open();
			}
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Serves cached bytes first, then makes at most one stream read into the buffer tail, capped
	 * by the space left, so it can return fewer than count. For example, with filled 10, position
	 * 4 and count 10, it takes 6 bytes from the cache and asks the stream for 4.
	 */
	public final int read(StreamSource source, byte[] dest, int offset, int count)
	{
		try
		{
			switchSource(source);

			int avail = filled - position;
			int read = Math.min(avail, count);
			int req = count - read;
			if (req > 0)
			{
				int blockSize = Math.min(req, bufferSize - filled);
				// Math.max turns an end-of-stream -1 into 0 added bytes.
				int actual = Math.max(0, this.source.stream.read(buffer, filled, blockSize));
				
				read += actual;

				filled += actual;
			}

			System.arraycopy(buffer, position, dest, offset, read);
			position += read;

			return read;
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Works like read but blocks until the whole block arrives. When the buffer is nearly full, it
	 * still copies less than count without an error.
	 */
	public final void readFully(StreamSource source, byte[] dest, int offset, int count)
	{
		try
		{
			switchSource(source);

			int avail = filled - position;
			int read = Math.min(avail, count);
			int req = count - read;
			if (req > 0)
			{
				int blockSize = Math.min(req, bufferSize - filled);
				try
				{
					this.source.stream.readFully(buffer, filled, blockSize);
				}
				catch (Exception e)
				{
					throw e;
				}

				read += blockSize;

				filled += blockSize;
			}

			System.arraycopy(buffer, position, dest, offset, read);
			position += read;
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	/**
	 * Moves to pos, clamped to bufferSize. A target beyond the cached bytes triggers one read of
	 * the gap, and the position becomes what was actually filled. With pos 100 and filled 60, it
	 * reads up to 40 more and returns the reached position.
	 */
	public final int seek(StreamSource source, int pos)
	{
		try
		{
			try
			{
				switchSource(source);

				int blockSize = Math.min(pos, bufferSize);

				if (blockSize > filled)
				{
					int actual = Math.max(0, this.source.stream.read(buffer, filled, blockSize - filled));
					filled += actual;
					position = filled;
				}
				else
				{
					position = blockSize;
				}
			}
			catch (Exception e)
			{
				System.out.println(e);
				throw e;
			}
			return position;
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	public final void close(StreamSource source)
	{
		try
		{
			if (source.stream != null)
			{
				source.stream.close();
				source.stream = null;
			}

			reset();
		}
		catch (Throwable t)
		{
			throw rethrow(t);
		}
	}

	// Passes checked exceptions on without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The cast to T is erased, so the original throwable is thrown unchanged. Callers write
		// throw rethrow(t) only so the compiler sees the branch end.
		throw (T) thrown;
	}
}
