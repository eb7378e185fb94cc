/*
 * Checks TextFilter, which returns lowercased non-whitespace characters while tracking line and
 * raw offset, and the single-character peek of LookAheadReader.
 */
package com.lanronex.fingerprinter.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TextFilterTest {

	@Test
	void skipsWhitespaceLowercasesAndCountsLinesAndOffsets() throws IOException {
		TextFilter filter = new TextFilter(new StringReader("A b\tC\r\nd\n\re\nf"));
		List<String> read = new ArrayList<>();
		int c;
		while ((c = filter.read()) >= 0)
			read.add((char) c + "@" + filter.currentLine() + ":" + filter.currentOffset());
		assertEquals(List.of("a@1:0", "b@1:2", "c@1:4", "d@2:7", "e@3:10", "f@4:12"), read);
	}

	@Test
	void lookAheadKeepsTheCharacterForRead() throws IOException {
		LookAheadReader reader = new LookAheadReader(new StringReader("xy"));
		assertEquals('x', reader.LA(1));
		assertEquals('x', reader.LA(1));
		assertEquals('x', reader.read());
		assertEquals('y', reader.read());
		assertEquals(-1, reader.read());
		// Only a look-ahead of one is accepted; 0 and 2 both throw IOException.
		assertThrows(IOException.class, () -> reader.LA(0));
		assertThrows(IOException.class, () -> reader.LA(2));
	}
}
