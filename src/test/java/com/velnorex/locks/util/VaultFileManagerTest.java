package com.velnorex.locks.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VaultFileManagerTest {

    @Test
    public void hiddenNameIsADotFileThatDecodesBackToTheOriginalPath() {
        VaultFileManager files = new VaultFileManager(RuntimeEnvironment.getApplication());
        // The Base64 of the gzip header always holds a '/', which must not reach the file name.
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/IMG_1.jpg";
        String name = files.encodePath(path);
        assertTrue(name.startsWith("."));
        assertFalse(name.contains("/"));
        assertEquals(path, files.decodePath(name));
        // A name that is not an encoded path decodes to nothing.
        assertNull(files.decodePath(".IMG_1.jpg"));
    }

    @Test
    public void aMoveThatCannotCopyKeepsTheFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File photo = new File(dir, "IMG_1.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        File notAFolder = new File(dir, "notes.txt");
        assertTrue(notAFolder.createNewFile());
        try {
            FileUtils.moveFile(photo, new File(notAFolder, "IMG_1.jpg"));
            fail();
        } catch (IOException expected) {
        }
        assertEquals(3, photo.length());
    }
}
