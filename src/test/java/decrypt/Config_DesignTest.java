/*
 * Drives the settings window through WindowDriver against a configuration loaded from a temporary
 * config.properties whose log and backup paths point at temporary folders. Each test opens the
 * window, either through the main window's Config button or by starting Config_Design's main
 * alone, then edits or picks values, presses Save, and checks the confirmation message, the main
 * window's fields and the five saved keys. One test then runs the batch with the saved settings to
 * show that the new key and folders take effect. After each test, windows, log handlers and the
 * saved file are removed so no state carries into the next test.
 */
package decrypt;

import static decrypt.WindowDriver.button;
import static decrypt.WindowDriver.choose;
import static decrypt.WindowDriver.closeMessage;
import static decrypt.WindowDriver.find;
import static decrypt.WindowDriver.onEventThread;
import static decrypt.WindowDriver.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utils.ResourceUtil;
import utils.TripleDES;

public class Config_DesignTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Save writes config.properties in the working folder, which the pom puts under target/. */
    private final File saved = new File("config.properties");
    /**
     * Fresh folders per test, and their paths appear in the expected saved lines, so Save must
     * carry over keys the tests never edit.
     */
    private File log, bak;

    @Before
    public void loadSettings() throws Exception {
        log = tmp.newFolder("log");
        bak = tmp.newFolder("bak");
        File config = tmp.newFile("config.properties");
        Files.write(config.toPath(), Arrays.asList("SecretKey=mysecret123", "inputFolderPath=/old/in",
                "outputFolderPath=/old/out", "logFolderPath=" + log, "backupFolderPath=" + bak));
        // ResourceUtil.config is static and shared, so every test must replace it before a window
        // is opened, or the window reads another test's settings.
        ResourceUtil.config = new PropertiesConfiguration(config);
    }

    @After
    public void closeWindows() throws Exception {
        // Windows go first, then the log handlers a batch run opened, then the saved file, which
        // lives outside the temporary folder and is not removed by the rule.
        WindowDriver.closeAllWindows();
        WindowDriver.closeLogFiles();
        saved.delete();
    }

    private JFrame openOnItsOwn() throws Exception {
        // The main window's static fields are cleared, as when the settings window starts with no
        // main window; otherwise an earlier test in the same JVM would leave them pointing at a
        // disposed window.
        Crypto_Design.KeyField = null;
        Crypto_Design.FileField = null;
        Crypto_Design.FileOutputField = null;
        Config_Design.main(new String[0]);
        // Waits until some showing frame contains a Config_Design component, polling up to 3000
        // times at 10 ms.
        return WindowDriver.waitForWindow(JFrame.class, Config_Design.class);
    }

    /**
     * Fields come in component-tree order, and the tests rely on index 0 being the key, 1 the
     * input folder and 2 the output folder.
     */
    private List<JTextField> fields(JFrame frame) {
        return find(frame, JTextField.class);
    }

    @Test
    public void saveFromTheMainWindowUpdatesItAndKeepsAllFiveKeysForTheBatchRun() throws Exception {
        File in = tmp.newFolder("in"), out = tmp.newFolder("out");
        File plain = tmp.newFile("p1.txt");
        Files.write(plain.toPath(), "secret text".getBytes());
        // The input is encrypted with the new key, so the batch run below can only decrypt it if
        // Save's key took effect.
        new TripleDES().Encode("newsecret99", plain, new File(in, "p1.txt").getPath());
        JFrame main = WindowDriver.openMainWindow();
        press(button(main, "Config"));
        JFrame settings = WindowDriver.waitForWindow(JFrame.class, Config_Design.class);
        List<JTextField> fields = fields(settings);
        // Text is set on the event thread, as Swing components need.
        onEventThread(() -> {
            fields.get(0).setText("newsecret99");
            fields.get(1).setText(in.getPath());
            fields.get(2).setText(out.getPath());
        });

        // press queues the click, so the modal message it opens does not block the test;
        // closeMessage then waits for that dialog.
        press(button(settings, "Save"));

        assertEquals("Details has been saved", closeMessage());
        assertEquals("newsecret99", Crypto_Design.KeyField.getText());
        assertEquals(in.getPath(), Crypto_Design.FileField.getText());
        assertEquals(out.getPath(), Crypto_Design.FileOutputField.getText());
        // The saved file holds exactly these five lines in this order, with log and backup paths
        // unchanged.
        assertEquals(Arrays.asList("SecretKey=newsecret99", "inputFolderPath=" + in, "outputFolderPath=" + out,
                "logFolderPath=" + log, "backupFolderPath=" + bak), Files.readAllLines(saved.toPath()));

        // With the loaded configuration cleared, the assertions below hold only if the batch run
        // finds the settings that were just saved.
        ResourceUtil.config = null;
        WindowDriver.runBatch();

        assertArrayEquals("secret text".getBytes(), Files.readAllBytes(new File(out, "p1.txt").toPath()));
        // The backup folder holds only p1.txt, showing the input was moved there after decryption.
        assertEquals(Arrays.asList("p1.txt"), Arrays.asList(bak.list()));
    }

    @Test
    public void startedOnItsOwnShowsTheSettingsAndSaves() throws Exception {
        JFrame settings = openOnItsOwn();
        List<JTextField> fields = fields(settings);
        // The fields start from the values in the loaded configuration.
        assertEquals("mysecret123", fields.get(0).getText());
        assertEquals("/old/in", fields.get(1).getText());
        assertEquals("/old/out", fields.get(2).getText());

        press(button(settings, "Save"));

        assertEquals("Details has been saved", closeMessage());
        // Saving unchanged values rewrites the same five lines.
        assertEquals(Arrays.asList("SecretKey=mysecret123", "inputFolderPath=/old/in", "outputFolderPath=/old/out",
                "logFolderPath=" + log, "backupFolderPath=" + bak), Files.readAllLines(saved.toPath()));
    }

    @Test
    public void selectPathsPutTheChosenFolderInTheirFields() throws Exception {
        JFrame settings = openOnItsOwn();
        File chosen = tmp.newFolder("chosen");

        // Each chooser must be answered before the next button is pressed, since choose waits for
        // the open chooser dialog.
        press(button(settings, "Select Input Path"));
        choose(chosen);
        press(button(settings, "Select Output Path"));
        choose(chosen);

        assertEquals(chosen.getPath(), fields(settings).get(1).getText());
        assertEquals(chosen.getPath(), fields(settings).get(2).getText());
    }

}
