/*
 * Drives the main window, opened in gui mode, through its buttons and dialogs. Before each test a
 * configuration is loaded with key mysecret123 and temporary input and output folders, then the
 * window is opened so its fields start from those values. Folder mode is the starting state:
 * Encrypt and Decrypt act on every file in the input folder. fromFile switches to single-file mode
 * and fills in the paths. Results are checked by reading the output files, and encrypted ones are
 * decoded with TripleDES and the same key.
 */
package decrypt;

import static decrypt.WindowDriver.button;
import static decrypt.WindowDriver.choose;
import static decrypt.WindowDriver.closeMessage;
import static decrypt.WindowDriver.onEventThread;
import static decrypt.WindowDriver.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utils.ResourceUtil;
import utils.TripleDES;

public class Crypto_DesignTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reset for each test by openWindow.
     */
    private File in, out;
    private JFrame frame;

    @Before
    public void openWindow() throws Exception {
        in = tmp.newFolder("in");
        out = tmp.newFolder("out");
        File config = tmp.newFile("config.properties");
        // Log and backup paths are left empty, since these tests check neither logs nor backups.
        Files.write(config.toPath(), Arrays.asList("SecretKey=mysecret123", "inputFolderPath=" + in,
                "outputFolderPath=" + out, "logFolderPath=", "backupFolderPath="));
        ResourceUtil.config = new PropertiesConfiguration(config);
        // The window is opened only after the configuration is loaded, so its fields take these
        // values.
        frame = WindowDriver.openMainWindow();
    }

    @After
    public void closeWindows() throws Exception {
        WindowDriver.closeAllWindows();
    }

    private File plainFile(File folder, String name) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), ("text of " + name).getBytes());
        return file;
    }

    /**
     * doClick runs directly inside invokeAndWait, unlike press; this works only because switching
     * modes opens no modal dialog. Setting the paths in the same task makes them follow the
     * switch.
     */
    private void fromFile(String input, String output) throws Exception {
        onEventThread(() -> {
            button(frame, Crypto_Design.fileString).doClick();
            Crypto_Design.FileField.setText(input);
            Crypto_Design.FileOutputField.setText(output);
        });
    }

    /**
     * Decodes into a fresh temporary file with the configured key and returns the plain bytes.
     */
    private byte[] decoded(File encrypted) throws Exception {
        File plain = tmp.newFile();
        new TripleDES().Decode("mysecret123", encrypted, plain.getPath());
        return Files.readAllBytes(plain.toPath());
    }

    @Test
    public void folderDecryptDecryptsEveryFile() throws Exception {
        for (String name : new String[] {"p1.txt", "p2.txt"}) {
            // The plain copies stay in the temporary root, so the input folder holds only
            // encrypted files.
            new TripleDES().Encode("mysecret123", plainFile(tmp.getRoot(), name), new File(in, name).getPath());
        }

        press(button(frame, "Decrypt"));

        assertEquals("File has been decrypted", closeMessage());
        assertArrayEquals("text of p1.txt".getBytes(), Files.readAllBytes(new File(out, "p1.txt").toPath()));
        assertArrayEquals("text of p2.txt".getBytes(), Files.readAllBytes(new File(out, "p2.txt").toPath()));
    }

    @Test
    public void folderEncryptEncryptsEveryFile() throws Exception {
        plainFile(in, "p1.txt");
        plainFile(in, "p2.txt");

        press(button(frame, "Encrypt"));

        assertEquals("File has been encrypted", closeMessage());
        for (String name : new String[] {"p1.txt", "p2.txt"}) {
            byte[] encrypted = Files.readAllBytes(new File(out, name).toPath());
            // Encrypted bytes must differ from the plain text yet decode back to it.
            assertFalse(Arrays.equals(("text of " + name).getBytes(), encrypted));
            assertArrayEquals(("text of " + name).getBytes(), decoded(new File(out, name)));
        }
    }

    @Test
    public void fileEncryptThenDecryptGivesThePlainTextBack() throws Exception {
        File plain = plainFile(in, "p1.txt");
        File back = tmp.newFolder("back");
        // The output is a folder, and the file keeps its name there, giving out/p1.txt.
        fromFile(plain.getPath(), out.getPath());

        press(button(frame, "Encrypt"));

        assertEquals("File has been encrypted", closeMessage());
        File encrypted = new File(out, "p1.txt");
        assertFalse(Arrays.equals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(encrypted.toPath())));

        // Decrypting into a separate folder keeps the encrypted file from being overwritten.
        fromFile(encrypted.getPath(), back.getPath());
        press(button(frame, "Decrypt"));

        assertEquals("File has been decrypted", closeMessage());
        assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(new File(back, "p1.txt").toPath()));
    }

    @Test
    public void aShortKeyShowsTheErrorAndWritesNothing() throws Exception {
        new TripleDES().Encode("mysecret123", plainFile(tmp.getRoot(), "p1.txt"), new File(in, "p1.txt").getPath());
        // With the key "short", both actions are expected to fail in folder mode and again in file
        // mode. Each message must be closed before the next press, since the dialog is modal.
        onEventThread(() -> Crypto_Design.KeyField.setText("short"));
        for (String action : new String[] {"Encrypt", "Decrypt"}) {
            press(button(frame, action));
            assertTrue(closeMessage().startsWith("Error"));
        }
        fromFile(new File(in, "p1.txt").getPath(), out.getPath());
        for (String action : new String[] {"Encrypt", "Decrypt"}) {
            press(button(frame, action));
            assertTrue(closeMessage().startsWith("Error"));
        }
        // No failed action may leave an output file.
        assertEquals(0, out.list().length);
    }

    @Test
    public void clearEmptiesTheFields() throws Exception {
        press(button(frame, "Clear"));
        // Clear opens no dialog, so settle waits for the queued click to run before the fields are
        // read.
        WindowDriver.settle();

        assertEquals("", Crypto_Design.KeyField.getText());
        assertEquals("", Crypto_Design.FileField.getText());
        assertEquals("", Crypto_Design.FileOutputField.getText());
    }

    @Test
    public void selectPathsPutTheChoiceInTheirFields() throws Exception {
        File chosen = tmp.newFolder("chosen");

        press(button(frame, "Select Input Path"));
        // In folder mode the chooser allows only directories.
        assertEquals(JFileChooser.DIRECTORIES_ONLY, choose(chosen));
        assertEquals(chosen.getPath(), Crypto_Design.FileField.getText());

        press(button(frame, "Select Output Path"));
        assertEquals(JFileChooser.DIRECTORIES_ONLY, choose(chosen));
        assertEquals(chosen.getPath(), Crypto_Design.FileOutputField.getText());

        File plain = plainFile(in, "p1.txt");
        // After switching to file mode with empty fields, the input chooser allows only files.
        fromFile("", "");
        press(button(frame, "Select Input Path"));
        assertEquals(JFileChooser.FILES_ONLY, choose(plain));
        assertEquals(plain.getPath(), Crypto_Design.FileField.getText());
    }

    @Test
    public void configOpensTheSettingsWindow() throws Exception {
        press(button(frame, "Config"));

        // The Config button must show a frame holding the settings component.
        assertTrue(WindowDriver.waitForWindow(JFrame.class, Config_Design.class).isShowing());
    }

}
