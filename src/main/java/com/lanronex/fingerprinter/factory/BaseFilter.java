/*
 * Contract for filters that hand out input one symbol at a time and track offsets.
 */
package com.lanronex.fingerprinter.factory;

import java.io.IOException;

interface BaseFilter {

	int read() throws IOException;

	void close() throws IOException;

	boolean ready() throws IOException;
	
	int currentOffset();
	
	int symCount();
	
}
