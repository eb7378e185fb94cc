package com.lanronex.fingerprinter;

import com.lanronex.fingerprinter.factory.FPFactorySub;
import com.lanronex.fingerprinter.factory.Fingerprint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Builds a fresh FPFactorySub with k = 32, w = 96 and gap 15; its settings cannot be changed
 * afterwards.
 */
public class FingerprintApi {
    private final FPFactorySub fingerprinterFactory;

    public FingerprintApi() {
        fingerprinterFactory = new FPFactorySub();
    }

    /**
     * Given plaintext code to identify, ask the fingerprint library to
     * create a fingerprint using the code.  Returns a json formatted string
     * with a "fingerprints" attribute, which is empty if reading the code fails.
     *
     * @param codeToIdentify code to fingerprint
     * @return String containing Fingerprints in Json format
     */
    public String plaintextToFingerprints(String codeToIdentify) {
        // Uses the platform default charset, the same one InputStreamReader in FPFactorySub
        // decodes with. A null argument throws NullPointerException here.
        byte[] codeBytes = codeToIdentify.getBytes();
        // Empty or whitespace-only input also ends with this result, because no fingerprint is
        // produced.
        String jsonResp =  "{\"fingerprints\":[]}";
        try {
            List<Fingerprint> fingerprints = fingerprinterFactory.getFingerprints(codeBytes);
            jsonResp = fingerprintListToJson(fingerprints);
        }
        catch (IOException ioe) {
            // fall back to the empty fingerprint list
        }
        return jsonResp;
    }

    private String fingerprintListToJson(List<Fingerprint> fingerprints) {
        if (fingerprints == null) {
            throw new NullPointerException("Expected fingerprints to not be null");
        }
        StringBuilder sb = new StringBuilder("{\"fingerprints\":[");
        List<String> jsonFps = new ArrayList<>();
        for (Fingerprint fp : fingerprints) {
            // Values are written as bare JSON numbers; the hash is a signed 64-bit value and may
            // be negative.
            jsonFps.add(String.format("{\"hash\":%s,\"line\":%s,\"offset\":%s}",
                    fp.getHash(), fp.getLine(), fp.getOffset()));
        }
        sb.append(jsonFps.stream().collect(Collectors.joining(",")));
        sb.append("]}");
        return sb.toString();
    }

}
