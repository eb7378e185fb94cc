package com.lanronex.fingerprinter.factory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Factory that creates text fingerprints for a byte stream.
 */
public class FPFactorySub {

    // state for Fingerprinter class creation
    private final int k;
    private final int w;
    private final int maxBlockGap;

    /**
     * Instantiates the fingerprinter factory with the default parameters
     */
    public FPFactorySub() {
        // With k = 32, BaseHasher rotates by 64 / 32 = 2 bits per symbol. w = 96 is how many
        // consecutive window hashes each minimum is chosen from.
        this.k = 32;
        this.w = 96;
        this.maxBlockGap = 15;
    }

    /**
     * Instantiates the fingerprinter factory
     *
     * @param k size of the window of characters that is hashed
     * @param w winnowing window size
     * @param maxBlockGap max line gap between fingerprints to consider them a single block
     */
    public FPFactorySub(int k, int w, int maxBlockGap) {
        this.k = k;
        this.w = w;
        this.maxBlockGap = maxBlockGap;
    }

    /**
     * Uses a TextFilter along with a TextHasher to create the fingerprints for the
     * code.
     *
     * @param bytes byte stream consisting of the plaintext code
     * @return List<Fingerprint> representing the fingerprints for the byte stream
     * @throws IOException Throws if we are unable to read from the bytes source
     */
    public List<Fingerprint> getFingerprints(byte[] bytes) throws IOException {
        // TextHasher does all its hashing in its constructor, so the list is complete before
        // try-with-resources closes the reader. The reader decodes with the platform default
        // charset.
        try (Reader rdr = new InputStreamReader(new ByteArrayInputStream(bytes))) {
            SourceFilter filter = new TextFilter(rdr);
            Fingerprinter fingerprinter = new TextHasher(filter, k, w, maxBlockGap);
            return fingerprinter.getFingerprints();
        }
    }
}
