import com.lanronex.fingerprinter.FingerprintApi;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Prints the fingerprints of the file named as the argument, as JSON.
 */
public class FingerprintFile {
    public static void main(String[] args) throws Exception {
        String code = Files.readString(Path.of(args[0]));
        System.out.println(new FingerprintApi().plaintextToFingerprints(code));
    }
}
