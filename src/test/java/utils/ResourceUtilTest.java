/*
 * Loads a temporary properties file into the static ResourceUtil.config and checks the typed
 * getters and their defaults for missing keys. It also checks that comma-separated values split
 * into parts and that setProperty writes through to the loaded file.
 */
package utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResourceUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file;

    @Before
    public void loadSettings() throws Exception {
        file = tmp.newFile("config.properties");
        Files.write(file.toPath(), Arrays.asList(
                "name=plain", "list=first,second", "count=8,9", "flag=TRUE", "ratio=2.5", "big=123456789012"));
        ResourceUtil.config = new PropertiesConfiguration(file);
    }

    @Test
    public void typedGettersReadValuesAndFallBackToTheDefault() {
        assertEquals("plain", ResourceUtil.getString("name"));
        assertEquals("plain", ResourceUtil.getString("name", "def"));
        assertEquals("def", ResourceUtil.getString("missing", "def"));
        // Without a default, a missing key gives null.
        assertNull(ResourceUtil.getString("missing"));
        assertTrue(ResourceUtil.getBoolean("flag"));
        assertFalse(ResourceUtil.getBoolean("missing", false));
        assertEquals(2.5, ResourceUtil.getDouble("ratio"), 0);
        assertEquals(1.5, ResourceUtil.getDouble("missing", 1.5), 0);
        assertEquals(2.5f, ResourceUtil.getFloat("ratio"), 0);
        assertEquals(0.5f, ResourceUtil.getFloat("missing", 0.5f), 0);
        // 123456789012 is larger than the int maximum of 2147483647, so only the long getter can
        // return it.
        assertEquals(123456789012L, ResourceUtil.getLong("big"));
        assertEquals(7L, ResourceUtil.getLong("missing", 7L));
        assertEquals(3, ResourceUtil.getInt("missing", 3));
    }

    @Test
    public void aValueWithACommaGivesItsFirstPart() {
        // PropertiesConfiguration splits values on commas by default, so a single-value read gives
        // the first part: "first" here, and 8 for count=8,9.
        assertEquals("first", ResourceUtil.getString("list"));
        assertEquals("first", ResourceUtil.getString("list", "def"));
        assertArrayEquals(new String[] {"first", "second"}, ResourceUtil.getStringArray("list"));
        assertNull(ResourceUtil.getStringArray("missing"));
        assertEquals(8, ResourceUtil.getInt("count"));
    }

    @Test
    public void setPropertySavesToTheLoadedFile() throws Exception {
        ResourceUtil.setProperty("name", "changed");

        assertEquals("changed", ResourceUtil.getString("name"));
        // Reading the file again with a new configuration shows the change was saved, not just
        // held in memory.
        assertEquals("changed", new PropertiesConfiguration(file).getString("name"));
    }

}
