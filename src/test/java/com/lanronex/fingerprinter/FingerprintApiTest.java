/*
 * Checks the JSON from FingerprintApi.plaintextToFingerprints: code yields a fingerprints array of
 * hash, line and offset objects, while empty or whitespace-only text yields an empty array.
 */
package com.lanronex.fingerprinter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FingerprintApiTest {

    @Test
    void codeGivesJsonFingerprintsAndBlankCodeGivesNone() {
        FingerprintApi api = new FingerprintApi();
        String json = api.plaintextToFingerprints(
                "int sum = 0;\nfor (int i = 0; i < values.length; i++) {\n\tsum += values[i] * weights[i];\n}\n");
        String entry = "\\{\"hash\":-?\\d+,\"line\":\\d+,\"offset\":\\d+\\}";
        // The pattern needs at least one entry, so the loop code must produce one or more
        // fingerprints, and a hash may be negative.
        assertTrue(json.matches("\\{\"fingerprints\":\\[" + entry + "(," + entry + ")*\\]\\}"), json);

        assertEquals("{\"fingerprints\":[]}", api.plaintextToFingerprints(""));
        assertEquals("{\"fingerprints\":[]}", api.plaintextToFingerprints(" \t\r\n \n"));
    }
}
