package utils;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts a file with 3DES (DES-EDE3) and writes the result to outputPath.
 */
public class TripleDES {

    public void Encode(String key, File input, String outputPath) {
        run(Cipher.ENCRYPT_MODE, key, input, outputPath);
    }

    public void Decode(String key, File input, String outputPath) {
        run(Cipher.DECRYPT_MODE, key, input, outputPath);
    }

    private void run(int mode, String key, File input, String outputPath) {
        try {
            // The 24-byte key is the MD5 of the key text followed by the digest's first 8 bytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            byte[] keyBytes = new byte[24];
            System.arraycopy(digest, 0, keyBytes, 0, 16);
            System.arraycopy(digest, 0, keyBytes, 16, 8);

            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "DESede"));
            byte[] result = cipher.doFinal(Files.readAllBytes(input.toPath()));
            new UtilFile().write(result, outputPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
