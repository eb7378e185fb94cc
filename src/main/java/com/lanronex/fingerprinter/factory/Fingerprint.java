/*
 * A hash together with its line and offset, comparable, with a CSV form.
 */
package com.lanronex.fingerprinter.factory;

public interface Fingerprint extends Comparable<Fingerprint>
{	
	long getHash();
	int getLine();
	int getOffset();
	
	String toCsvString();
}
