/*
 * Round-trips bytes through TripleDES files in a temporary folder. Encoding must change the bytes
 * and decoding with the same key must restore them exactly, while decoding with another key must
 * not.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TripleDESTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The text is 54 bytes, which spans several 8-byte blocks; PKCS5 padding brings it to 56
     * before encryption.
     */
    private final byte[] plain = "Some plain text that spans more than one 8-byte block.".getBytes();

    @Test
    public void encodeThenDecodeGivesTheSameBytesAndReplacesTheOutput() throws Exception {
        File input = tmp.newFile("plain.txt");
        Files.write(input.toPath(), plain);
        File encrypted = new File(tmp.getRoot(), "enc.bin");
        File decrypted = tmp.newFile("dec.txt");
        // The output file is pre-filled with 500 zero bytes, so the exact 54-byte match below
        // shows it is replaced, not overwritten in place with an old tail left behind.
        Files.write(decrypted.toPath(), new byte[500]);

        new TripleDES().Encode("mysecret123", input, encrypted.getPath());
        assertFalse(Arrays.equals(plain, Files.readAllBytes(encrypted.toPath())));
        new TripleDES().Decode("mysecret123", encrypted, decrypted.getPath());

        assertArrayEquals(plain, Files.readAllBytes(decrypted.toPath()));
    }

    @Test
    public void decodeWithAnotherKeyDoesNotGiveThePlainTextBack() throws Exception {
        File input = tmp.newFile("plain.txt");
        Files.write(input.toPath(), plain);
        File encrypted = new File(tmp.getRoot(), "enc.bin");
        File decrypted = new File(tmp.getRoot(), "dec.txt");

        new TripleDES().Encode("mysecret123", input, encrypted.getPath());
        new TripleDES().Decode("othersecret", encrypted, decrypted.getPath());

        // A wrong key usually fails the padding check, so doFinal throws, run prints the error and
        // no file is written; the assertion accepts either no file or content other than the plain
        // text.
        assertFalse(decrypted.exists() && Arrays.equals(plain, Files.readAllBytes(decrypted.toPath())));
    }

}
