package com.velnorex.locks.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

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
}
