/*
 * Checks FPFactorySub from raw bytes to Fingerprint lists: a block copied into another file still
 * shares hashes despite case and indentation changes, CSV output and natural ordering follow the
 * hash, debug fingerprints report their window span, and two static flags change the output. Tests
 * that set BaseHasher.useDebugGFP or TextFilter.isPrePumpkin reset them in finally, because the
 * flags are static and would otherwise carry into later tests.
 */
package com.lanronex.fingerprinter.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class FPFactorySubTest {

	private static final String BLOCK =
			"for (int row = 0; row < matrix.length; row++) {\n"
			+ "\tdouble total = 0;\n"
			+ "\tfor (int col = 0; col < matrix[row].length; col++) {\n"
			+ "\t\ttotal += matrix[row][col] * weights[col];\n"
			+ "\t}\n"
			+ "\tresults[row] = total / matrix[row].length;\n"
			+ "}\n";

	private static final String UNRELATED =
			"public String greet(String name) {\n"
			+ "\tif (name == null || name.isEmpty()) return \"Hello, stranger!\";\n"
			+ "\treturn \"Hello, \" + name.trim() + \"! Welcome back.\";\n"
			+ "}\n";

	/**
	 * Shared with TextHasherTest through a static import; getBytes() with no argument encodes with
	 * the platform default charset.
	 */
	static List<Fingerprint> fingerprints(FPFactorySub factory, String code) throws IOException {
		return factory.getFingerprints(code.getBytes());
	}

	private static Set<Long> hashes(FPFactorySub factory, String code) throws IOException {
		return fingerprints(factory, code).stream().map(Fingerprint::getHash).collect(Collectors.toSet());
	}

	@Test
	void copiedBlockSharesHashesAndUnrelatedCodeSharesNone() throws IOException {
		String fileA = "package a;\n\nclass A {\n" + BLOCK + "}\n";
		// The copy adds a comment, a different header and a field, uppercases the block and swaps
		// tabs for four spaces, so matching hashes rely on case and whitespace being ignored.
		String fileB = "// copied\nclass B extends Base {\n  int unused;\n"
				+ BLOCK.toUpperCase().replace("\t", "    ") + "  }\n";
		// Runs once with the default settings and once with 8, 8, 5.
		for (FPFactorySub factory : new FPFactorySub[] { new FPFactorySub(), new FPFactorySub(8, 8, 5) }) {
			Set<Long> a = hashes(factory, fileA);
			Set<Long> shared = hashes(factory, fileB);
			// retainAll leaves only the hashes found in both files.
			shared.retainAll(a);
			assertFalse(shared.isEmpty());

			Set<Long> unrelated = hashes(factory, UNRELATED);
			unrelated.retainAll(a);
			assertTrue(unrelated.isEmpty());
		}
	}

	@Test
	void csvAndSortingFollowTheHash() throws IOException {
		List<Fingerprint> fps = new ArrayList<>(fingerprints(new FPFactorySub(4, 1, 15), BLOCK));
		for (Fingerprint fp : fps)
			assertEquals(fp.getHash() + "," + fp.getLine() + "," + fp.getOffset(), fp.toCsvString());

		// A null comparator sorts by Fingerprint's natural order, which the loop checks is
		// non-decreasing by hash.
		fps.sort(null);
		for (int i = 1; i < fps.size(); i++)
			assertTrue(fps.get(i - 1).getHash() <= fps.get(i).getHash());
	}

	@Test
	void debugFingerprintsSpanTheirWindow() throws IOException {
		BaseHasher.useDebugGFP = true;
		try {
			List<String> spans = new ArrayList<>();
			// The symbols a0 b1 c3 d4 e6 f7 form the windows abcd, bcde and cdef, and each span
			// runs from its first symbol's offset to its last symbol's offset: 0-4, 1-6, 3-7.
			for (Fingerprint fp : fingerprints(new FPFactorySub(4, 1, 15), "ab cd\nef")) {
				DebugGenericFingerprint debug = (DebugGenericFingerprint) fp;
				spans.add(debug.getStart() + "-" + debug.getEnd());
			}
			assertEquals(List.of("0-4", "1-6", "3-7"), spans);
		}
		finally {
			BaseHasher.useDebugGFP = false;
		}
	}

	@Test
	void caseIsKeptOnlyWhenPrePumpkin() throws IOException {
		FPFactorySub factory = new FPFactorySub();
		// Case is dropped by default, so both spellings give the same hashes.
		assertEquals(hashes(factory, "abc"), hashes(factory, "ABC"));
		TextFilter.isPrePumpkin = true;
		try {
			assertNotEquals(hashes(factory, "abc"), hashes(factory, "ABC"));
		}
		finally {
			TextFilter.isPrePumpkin = false;
		}
	}
}
