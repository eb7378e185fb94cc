/*
 * A fingerprint that also keeps an end offset; its start is the inherited offset.
 */
package com.lanronex.fingerprinter.factory;

public class DebugGenericFingerprint extends GenericFingerprint
{
	private int end;
	
	public DebugGenericFingerprint(long h, int l, int s, int e)
	{
		super(h, l, s);
		end = e;
	}
	
	public int getStart()
	{
		return getOffset();
	}
	
	public int getEnd()
	{
		return end;
	}
}
