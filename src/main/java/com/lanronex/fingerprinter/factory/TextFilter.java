package com.lanronex.fingerprinter.factory;

import java.io.IOException;
import java.io.Reader;

/**
 * Returns one non-whitespace symbol per read(), lowercased, and counts lines and raw characters,
 * skipped ones included.
 */
class TextFilter implements SourceFilter
{
	
	public static boolean isPrePumpkin = false;		// if this is true, then no lowercase conversion is performed


	protected final LookAheadReader freader;	//the input, with one character of lookahead

	/**
	 * Optional ascending line-boundary offsets. When set, currentLine() uses them instead of
	 * counted line breaks.
	 */
	protected final int[] codeLineIndex;
	private int lastIndex = 0;					// used to reduce the work done in currentLine() calls
	
	protected int linenum = 1;				//the current line number in the input stream
	protected int charoffset = 0;					//the current offset in the input stream (not line-relative)
	protected int charcount = 0;			//the count of total chars read from the input stream


	/*** constructor for externally created Reader */
	public TextFilter(Reader r)
	{
		this.freader = new LookAheadReader(r);
		this.codeLineIndex = null;
	}
	
	public TextFilter(Reader r, int [] cli)
	{
		this.freader = new LookAheadReader(r);
		this.codeLineIndex = cli;
	}
	
	
	/*** return a lowercase character from the input, and skip whitespace */
	public int read() throws IOException
	{		
		int c = 0;
		boolean done = false;
		
		while(!done)
		{
			c = freader.read();
			// Counted for every character, including whitespace and the -1 at end of input.
			charoffset++;
			charcount++;
	
			switch(c)
			{
				case -1:
				{ return -1; }
				
				case '\r':
				{
					// \r\n here and \n\r below each count as one line break but two characters.
					if( freader.LA(1)=='\n' )
					{	
						c = freader.read();	//read the \n and throw it away
						charcount++;
						charoffset++;
					}
					linenum++;
					break;
				}
				
				case '\n':
				{
					if( freader.LA(1)=='\r' )
					{	
						c = freader.read();	//read the \r and throw it away
						charcount++;
						charoffset++;
					}
					linenum++;
					break;
				}
				
				case ' ':
				case '\t':
				{	/*** skip space and tab characters */
					break;
				}
				
				default:
				{	/** take the rest */
					if (isPrePumpkin == false) {
						// Only positive values reach toLowerCase; NUL is returned unchanged.
						if( c>0 )
							c = Character.toLowerCase((char) c);
					}
					
					done = true;
					break;
				}
			}//end switch
		}//end while()
		
		return c;
	}
	
	public void close() throws IOException
	{ freader.close(); }

	/**
	 * LookAheadReader.ready() throws UnsupportedOperationException.
	 */
	public boolean ready() throws IOException
	{ return freader.ready();}
	
	
	/*** other methods */
	public int currentLine()
	{
		if(this.codeLineIndex == null) {
			return linenum;
		}

		// lastIndex only moves forward, so calls must come with non-decreasing charoffset.
		// Example: {10, 25, 40} with charoffset 12 gives 2; past the last entry the array length
		// is returned.
		while (this.lastIndex < codeLineIndex.length) {
			if(this.codeLineIndex[this.lastIndex] > charoffset ) {
				return this.lastIndex + 1;
			}
			this.lastIndex++;
		}
		return this.codeLineIndex.length;
	}
	
	public int currentOffset()
	{
		// note that charoffset is pre-incremented in the read() method.
		return charoffset - 1; 
	}
	
	public int symCount()
	{ 
		return charCount(); 
	}
	
	public int charCount()
	{ return charcount; }

}
