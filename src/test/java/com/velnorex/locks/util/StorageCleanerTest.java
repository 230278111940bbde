package com.velnorex.locks.util;

import static com.velnorex.locks.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageCleanerTest {

    private static File write(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void sortsEachFileIntoItsCategoryAndSumsTheSizes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        write("a/logs/1.bin", 1);                       // log folder, sized whole
        write("a/b/c/d/e/ok.log", 2);                   // log file at the deepest level scanned
        write("a/b/c/d/e/f/deep.log", 2000);            // one level too deep
        write("Pictures/.thumbnails/1.jpg", 10);        // thumbnail folder
        write("Pictures/thumbnails.jpg", 3000);         // an ordinary file
        write("x/webviewCache/y", 100);                 // cache folder
        write("x/z.temp", 200);                         // cache file
        write("x/empty.txt", 0);                        // empty
        write("Download/a.apk", 1000);                  // APK
        File gone = write("Android/data/com.gone/cache/c", 10000).getParentFile().getParentFile();
        write("Android/data/" + app.getPackageName() + "/cache/c", 20000); // installed: kept
        write("Android/data/org.other/c.log", 30000);   // not a com. folder: kept

        StorageCleaner cleaner = new StorageCleaner(app);
        boolean[] done = {false};
        cleaner.setListener(new StorageCleaner.ScanListener() {
            @Override public void onProgress() {}
            @Override public void onStalled() {}
            @Override public void onScanFinished() { done[0] = true; }
        });
        cleaner.startScan();
        waitFor(() -> done[0]);
        assertEquals(3, cleaner.getLogSize());
        assertEquals(10, cleaner.getThumbnailSize());
        assertEquals(300, cleaner.getCacheDirSize());
        assertEquals(1, cleaner.getApkInfos().size());
        assertEquals(1000, cleaner.getApkInfos().get(0).size);
        assertEquals(Collections.singletonList(gone), cleaner.getDataDirFiles());
        assertEquals(10000, cleaner.getAppDataSize());
        assertEquals(3 + 10 + 300 + 1000 + 10000, cleaner.getTotalSize());
    }
}
