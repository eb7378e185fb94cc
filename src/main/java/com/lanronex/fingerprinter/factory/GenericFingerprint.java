package com.lanronex.fingerprinter.factory;

/**
 * Class to hold fingerprint object.
 */
public class GenericFingerprint implements Fingerprint, Comparable<Fingerprint>
{
	private final long hash;	/* long representation of hash code */
	private final int line;		/* line number (starting with 1) of the hash */
	private final int offset;	/* offset of the first symbol contributing to the hash */
	
	public GenericFingerprint(long h, int l, int o)
	{
		this.hash = h;
		this.line = l;
		this.offset = o;
	}
	
	public String toString()
	{
		return "Hash: " + hash + "   Line: " + line + "  Offset: " + offset;
	}
	
	public long getHash()
	{
		return hash;
	}
	
	public int getLine()
	{
		return line;
	}
	
	public int getOffset()
	{
		return offset;
	}
	
	/*** return fingerprint information in CSV format */
	public String toCsvString()
	{
		return hash + "," + line + "," + offset;
	}
	
	/**
	 * Orders by hash alone, so entries with equal hashes but different lines or offsets compare as
	 * 0, while equals still uses identity.
	 */
	@Override
	public int compareTo(Fingerprint o) {
		return Long.compare(this.getHash(), o.getHash());
	}
}
