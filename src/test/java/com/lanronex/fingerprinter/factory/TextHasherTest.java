/*
 * Checks the fingerprints FPFactorySub builds: a window's hash depends only on its symbols, each
 * fingerprint carries the line and offset of its window's first symbol, and repeated hashes are
 * dropped or kept depending on the third constructor argument.
 */
package com.lanronex.fingerprinter.factory;

import static com.lanronex.fingerprinter.factory.FPFactorySubTest.fingerprints;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TextHasherTest {

	private static List<String> places(FPFactorySub factory, String code) throws IOException {
		return fingerprints(factory, code).stream()
				.map(fp -> fp.getLine() + ":" + fp.getOffset()).collect(Collectors.toList());
	}

	@Test
	void windowHashDependsOnItsSymbolsAlone() throws IOException {
		FPFactorySub factory = new FPFactorySub(4, 1, 15);
		List<Fingerprint> alone = fingerprints(factory, "abcd");
		List<Fingerprint> after = fingerprints(factory, "xyz\nabcd");
		// The abcd window comes last in the longer text and hashes as in abcd alone, despite the
		// symbols before it and its different line and offset.
		assertEquals(alone.get(0).getHash(), after.get(after.size() - 1).getHash());
	}

	@Test
	void fingerprintsSitAtTheirWindowsFirstSymbol() throws IOException {
		assertEquals(List.of("1:0"), places(new FPFactorySub(), "ab\ncd"));
		assertEquals(List.of("1:0", "1:1", "1:2", "1:3", "2:7"), places(new FPFactorySub(4, 1, 15), "abcd\n  efgh"));
		assertEquals(List.of("2:2"), places(new FPFactorySub(), "\n ab"));
		assertEquals(List.of("2:2", "2:3"), places(new FPFactorySub(4, 1, 15), "\n abcde"));
	}

	@Test
	void repeatsAreDroppedWithinTheGapOnly() throws IOException {
		// With k = 1 and w = 1 every symbol is its own window, and equal symbols hash alike.
		assertEquals(List.of("1:0"), places(new FPFactorySub(1, 1, 15), "aaa"));
		assertEquals(List.of("1:0", "4:6"), places(new FPFactorySub(1, 1, 15), "a\na\na\na"));
		// With the third argument lowered to 2, repeats four lines apart are all kept, at offsets
		// 0, 5 and 10.
		assertEquals(List.of("1:0", "5:5", "9:10"), places(new FPFactorySub(1, 1, 2), "a\n\n\n\na\n\n\n\na"));
	}
}
