package utils;

import java.io.FileOutputStream;
import java.io.IOException;

public class UtilFile {

    /**
     * Writes the bytes to fileName, replacing the file; a relative name resolves in the working folder.
     */
    public void write(byte[] data, String fileName) {
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
