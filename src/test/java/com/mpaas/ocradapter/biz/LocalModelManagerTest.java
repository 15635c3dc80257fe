/*
 * Covers two file helpers. unZipFolder extracts an archive under its target folder and refuses an
 * entry whose path climbs out of it. FileUtils.getFileContent reads a text file back whole.
 */
package com.mpaas.ocradapter.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mpaas.ocradapter.biz.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalModelManagerTest {

    /**
     * Each entry's content is its own name in UTF-8, so an extracted file can be checked against
     * the path it came from. Every call rewrites the same m.zip inside dir.
     */
    private static File zip(File dir, String... names) throws Exception {
        File zip = new File(dir, "m.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void unzipWritesEntriesInsideItsFolderAndRefusesOneThatLeavesIt() throws Exception {
        LocalModelManager manager = LocalModelManager.getInstance(RuntimeEnvironment.getApplication());
        File dir = Files.createTempDirectory("ocr").toFile();
        File dest = new File(dir, "out");

        assertTrue(manager.unZipFolder(zip(dir, "model/a.model").getPath(), dest.getPath()));
        assertEquals("model/a.model", FileUtils.getFileContent(new File(dest, "model/a.model").getPath()));

        // This entry resolves to dir itself, the parent of dest. The call must return false and
        // leave no file there.
        assertFalse(manager.unZipFolder(zip(dir, "../escaped.model").getPath(), dest.getPath()));
        assertFalse(new File(dir, "escaped.model").exists());
    }

    @Test
    public void fileContentKeepsCharactersThatCrossTheReadBuffer() throws Exception {
        File file = new File(Files.createTempDirectory("ocr").toFile(), "labels.txt");
        // The text is 600 characters that each encode to more than one byte, so a read buffer
        // boundary can fall inside a character; the whole string must still come back unchanged.
        String text = "姓名性别民族".repeat(100);
        Files.write(file.toPath(), text.getBytes());
        assertEquals(text, FileUtils.getFileContent(file.getPath()));
    }
}
