/*
 * Checks that LogUtil, once given a folder, writes to a single daily file named DecryptLog_ with
 * the date. The file starts with a "Logger Initialized" line and then holds one line per appendLog
 * call, in call order, each prefixed with a timestamp and " || ".
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void appendLogWritesTimedLinesToTheDailyFile() throws Exception {
        LogUtil log = new LogUtil();
        log.InitLogUtil(tmp.getRoot().getPath());
        log.appendLog("first message");
        log.appendLog("second message");
        // The handler is removed from the root logger and closed before reading, so its output is
        // flushed and no later test writes into this file.
        Logger.getLogger("").removeHandler(log.myfh);
        log.myfh.close();

        File[] files = tmp.getRoot().listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName(), files[0].getName().matches("DecryptLog_\\d\\d-\\d\\d-\\d{4}\\.txt"));
        List<String> lines = Files.readAllLines(files[0].toPath());
        assertEquals(3, lines.size());
        // Timestamp pattern: a two-digit day, a month token with no spaces and a four-digit year,
        // then the time to seconds and three-digit milliseconds.
        String time = "\\d\\d-\\S+-\\d{4} \\d\\d:\\d\\d:\\d\\d \\d{3} \\|\\| ";
        assertTrue(lines.get(0), lines.get(0).matches(time + "Logger Initialized"));
        assertTrue(lines.get(1), lines.get(1).matches(time + "first message"));
        assertTrue(lines.get(2), lines.get(2).matches(time + "second message"));
    }

}
