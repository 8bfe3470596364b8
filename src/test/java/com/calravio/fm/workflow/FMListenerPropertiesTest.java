/*
 * Checks FMListenerProperties against a copy of WorkflowListener.xml placed in a fresh temporary
 * folder, so no test's save can change the file under src/main/config. The first test reads the
 * description, the column headers, the single row and the add, update and delete flags. The second
 * edits one cell, saves, and checks both the written XML text and a fresh reload. The last expects
 * a folder without the file to fail with a message that names the file's full path.
 */
package com.calravio.fm.workflow;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The listener options in WorkflowListener.xml.
 */
public class FMListenerPropertiesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Copies the config into the temporary root and returns that folder's path, which is what the
     * constructor takes; Files.copy throws if the target already exists, so call this at most once
     * per test.
     */
    private String sampleFolder() throws Exception {
        Files.copy(Paths.get("src/main/config/WorkflowListener.xml"),
            folder.getRoot().toPath().resolve("WorkflowListener.xml"));
        return folder.getRoot().getPath();
    }

    @Test
    public void showsTheOptionsOfTheFile() throws Exception {
        FMListenerProperties properties = new FMListenerProperties(sampleFolder());
        assertEquals(Resources.get("FM_File_Listener"), properties.getConfigDescription());
        Vector columns = properties.getXMLColNames();
        assertEquals(8, columns.size());
        assertEquals(Resources.get("IP_Address"), columns.get(0));
        assertEquals(Resources.get("Incoming_Data_Encoding"), columns.get(7));
        Vector rows = properties.getXMLValues(properties.getXMLDocument());
        assertEquals(1, rows.size());
        // The row carries thirteen values against eight column headers, and the trailing values
        // are expected as empty strings.
        assertEquals(Arrays.asList("localhost", "7001", "7002", "", "", "", "", "UTF-8", "", "", "", "", ""), rows.get(0));
        assertFalse(properties.isAddAllowed());
        assertTrue(properties.isUpdateAllowed());
        assertFalse(properties.isDeleteAllowed());
    }

    @Test
    public void savesEditedValues() throws Exception {
        String dir = sampleFolder();
        FMListenerProperties properties = new FMListenerProperties(dir);
        Vector rows = properties.getXMLValues(properties.getXMLDocument());
        ((Vector) rows.get(0)).set(1, "9001");
        properties.saveXMLValues(rows, dir);

        String xml = new String(Files.readAllBytes(Paths.get(dir, "WorkflowListener.xml")), "UTF-8");
        // (?s) lets .* span newlines, and \s* between tags accepts any indentation; the pattern
        // fixes element order and expects the empty trailing elements to be written self-closed.
        assertTrue(xml, xml.matches("(?s).*<ListenerOptions>\\s*<ListenerOption>\\s*<Address>localhost</Address>\\s*"
            + "<ListenerPort>9001</ListenerPort>.*<IncomingDataEncoding>UTF-8</IncomingDataEncoding>\\s*"
            + "<DataDictionaryClass/>\\s*<RuleFileClass/>\\s*<RecordSinkClass/>\\s*<RecordSerializerClass/>\\s*"
            + "<IncomingDataType/>\\s*</ListenerOption>\\s*</ListenerOptions>\\s*"));
        // A new instance parses the file again, so this proves the value reached the disk and not
        // only the in-memory rows.
        FMListenerProperties reread = new FMListenerProperties(dir);
        assertEquals("9001", ((Vector) reread.getXMLValues(reread.getXMLDocument()).get(0)).get(1));
    }

    @Test
    public void aFolderWithoutTheFileIsAnError() {
        String dir = folder.getRoot().getPath();
        try {
            new FMListenerProperties(dir);
            fail();
        } catch (RuntimeException e) {
            // The expected path is built with File.separator, so the check holds on any platform.
            assertTrue(e.getMessage(), e.getMessage().contains(dir + File.separator + "WorkflowListener.xml"));
        }
    }
}
