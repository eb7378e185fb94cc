package com.lanronex.fingerprinter.factory;

import java.io.IOException;
import java.io.Reader;

/***
 * This class wraps a Reader and wraps, on top of that, a variable rotating buffer.
 * It allows for arbitrary lookahead into the incoming stream.
 *
 */
class LookAheadReader extends Reader
{
	private static int defaultK = 1;		// default lookahead length
	private Reader reader = null;			//the incoming Reader
	private int k = defaultK;				//the fixed length of the buffer
	private int[] buf ;						//the actual buffer
	private int readptr = 0;				//the pointer read from next
	private int fillptr = 0;				//the pointer to fill next from the reader
	/**
	 * Needed because readptr == fillptr means both empty and full.
	 */
	private boolean bufEmpty = true;		//array empty flag
	
	/*** constructor */
	public LookAheadReader(Reader reader, int k)
	{
		super(reader);
		this.reader = reader;
		this.k = k;
		buf = new int[k];
	}

	
	/*** constructor variant --- defaults K */
	public LookAheadReader(Reader reader)
	{ this(reader, defaultK); } 
	
	
	/*** Reader interface implementations ***/
	
	public int read() throws IOException
	{
		// Characters already pulled by LA() come back first, in order, before any more are read
		// from the underlying reader.
		int c;
		
		if( bufEmpty )
		{
			c = reader.read();
		}
		else
		{
			c = buf[readptr];
			
			readptr = (readptr+1) % k;
			if( readptr == fillptr )
			{	/* empty it out */
				fillptr = readptr = 0;
				bufEmpty = true;
			}
		}
		
	    return c; 
	}
	
	
	/*** look ahead one or more characters */
	public int LA(int pos) throws IOException
	{	
		// pos counts from 1, the next character read() will return; the buffer holds at most k
		// characters.
		if( pos<=0 || pos>k )
			throw new IOException("Desired lookahead, " + pos + ", is out of the range allowed: 1.." + k);
		
		/* pull more items in, as necessary */
		int bufsize = bufEmpty ? 0 : (fillptr - readptr + k - 1) % k + 1;
		if( pos > bufsize )
		{
			for(int j=0; j<pos-bufsize; j++)
			{
				// End of stream is stored as -1 like any character, so LA() can report it and
				// read() later returns it.
				buf[fillptr] = reader.read();
				fillptr = (fillptr+1) % k;
			}
			
			bufEmpty = false;
		}

		/* provide the lookahead character */
		return buf[(readptr + pos - 1) % k];
	}
	

	/**
	 * Only read(), LA() and close() are supported; the other Reader methods throw
	 * UnsupportedOperationException.
	 */
	@Override
	public int read(char[] cbuf) throws IOException
	{  throw new UnsupportedOperationException(); }
	
	@Override
	public int read(char[] cbuf, int off, int len) throws IOException
	{ throw new UnsupportedOperationException(); }

	@Override
	public long skip(long n) throws IOException
	{ throw new UnsupportedOperationException(); }
	

	public boolean ready() throws IOException
	{ throw new UnsupportedOperationException(); }

	public boolean markSupported()
	{ throw new UnsupportedOperationException(); }
	
	public void mark(int readAheadLimit) throws IOException
	{ throw new UnsupportedOperationException(); }
	
	public void reset() throws IOException
	{ throw new UnsupportedOperationException(); }
	
	
	public void close() throws IOException
	{  
		reader.close();
	}

}//end of LookAheadReader
