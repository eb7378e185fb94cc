/*
 * Passes bytes from an InputStream through unchanged, counting each byte actually read so the
 * offset and symbol count can be reported.
 */
package com.lanronex.fingerprinter.factory;

import java.io.IOException;
import java.io.InputStream;

class BinaryFilter implements BaseFilter
{
	
	private InputStream input;
	private int byteCount = 0;
	
	/*** constructor */
	public BinaryFilter(InputStream in)
	{ 
		this.input = in;
	}
	
	/******** BaseFilter interface implementations ********/
	
	/*** return an unchanged character from the input */
	public int read() throws IOException 
	{ 
		int c = input.read(); 
		// End of stream (-1) is not counted.
		if( c>=0 )
			byteCount++;
		
		return c;
	}
	
	/*** pass through close() */
	public void close() throws IOException
	{ 
		input.close(); 
	}

	public boolean ready() throws IOException
	{
		return (input.available()>0);
	}

	public int currentOffset()
	{
		// byteCount grows after each successful read, so this is the zero-based offset of the last
		// byte read, or -1 before any read.
		return byteCount-1;
	}
	
	public int symCount()
	{
		return byteCount();
	}
	
	
	/*** other methods */
	public int byteCount()
	{
		return byteCount;
	}
	
}
