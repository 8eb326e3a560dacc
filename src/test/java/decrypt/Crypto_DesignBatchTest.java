/*
 * Runs the program's batch mode, which is Crypto_Design's main with no arguments, against
 * temporary folders and checks its effects. settings writes a configuration with a caller-chosen
 * log folder and puts two files encrypted with the configured key into the input folder. The tests
 * then check, in turn, a normal run, a run whose backup folder is gone, and a run with an empty
 * log path. Log file handlers on the root logger are closed after each test, so a later run starts
 * with no handler open on an old file.
 */
package decrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utils.ResourceUtil;
import utils.TripleDES;

public class Crypto_DesignBatchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void closeLogFiles() {
        WindowDriver.closeLogFiles();
    }

    /**
     * Returns the input, output and backup folders in that order; the plain files are written to
     * the temporary root, and only their encrypted copies go into the input folder.
     */
    private File[] settings(String logFolder) throws Exception {
        File in = tmp.newFolder("in"), out = tmp.newFolder("out"), bak = tmp.newFolder("bak");
        File config = tmp.newFile("config.properties");
        Files.write(config.toPath(), Arrays.asList("SecretKey=mysecret123", "inputFolderPath=" + in,
                "outputFolderPath=" + out, "logFolderPath=" + logFolder, "backupFolderPath=" + bak));
        ResourceUtil.config = new PropertiesConfiguration(config);
        for (String name : new String[] {"p1.txt", "p2.txt"}) {
            File plain = tmp.newFile(name);
            Files.write(plain.toPath(), ("text of " + name).getBytes());
            new TripleDES().Encode("mysecret123", plain, new File(in, name).getPath());
        }
        return new File[] {in, out, bak};
    }

    @Test
    public void batchRunDecryptsMovesInputsToBackupAndLogs() throws Exception {
        File log = tmp.newFolder("log");
        File[] folders = settings(log.getPath());

        WindowDriver.runBatch();

        // An empty input folder shows both files were moved, not copied.
        assertEquals(0, folders[0].list().length);
        for (String name : new String[] {"p1.txt", "p2.txt"}) {
            assertArrayEquals(("text of " + name).getBytes(), Files.readAllBytes(new File(folders[1], name).toPath()));
            assertTrue(new File(folders[2], name).exists());
        }
        File[] logs = log.listFiles((dir, name) -> name.endsWith(".txt"));
        assertEquals(1, logs.length);
        // The log name is DecryptLog_ followed by two two-digit parts and a four-digit year,
        // joined by dashes.
        assertTrue(logs[0].getName().matches("DecryptLog_\\d\\d-\\d\\d-\\d{4}\\.txt"));
        List<String> lines = Files.readAllLines(logs[0].toPath());
        // The second log line names the input folder and the last line gives the count of files
        // processed, here 2.
        assertTrue(lines.get(1).endsWith("|| inputFolderPath : " + folders[0]));
        assertTrue(lines.get(lines.size() - 1).endsWith("|| Number of files processed : 2"));
    }

    @Test
    public void aFailedMoveToBackupKeepsTheInput() throws Exception {
        File[] folders = settings(tmp.newFolder("log").getPath());
        // With the backup folder deleted, the moves fail; both inputs are expected to stay while
        // both outputs are still written.
        folders[2].delete();

        WindowDriver.runBatch();

        assertEquals(2, folders[0].list().length);
        assertEquals(2, folders[1].list().length);
    }

    @Test
    public void emptyLogFolderPathProcessesNothing() throws Exception {
        File[] folders = settings("");
        // System.out is captured to read the printed message and restored in finally, so a failing
        // run does not leave output redirected.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            WindowDriver.runBatch();
        } finally {
            System.setOut(console);
        }

        assertEquals("Log Folder Path need to be Defined", printed.toString().trim());
        // With no log folder, nothing is decrypted or moved.
        assertEquals(2, folders[0].list().length);
        assertEquals(0, folders[1].list().length);
    }

}
