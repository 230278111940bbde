/*
 * Manages resource folders under a ".rebuild" directory on external storage. It extracts zip
 * archives into output folders, locates a package's nested image folder and loads drawables from
 * it, and parses JSON config files into mode entities with Gson. getZipDir both builds the nested
 * path and creates it on demand, so loadDrawable always looks in an existing or freshly made
 * folder. unzip guards every entry with ensureInside before writing, and the two read methods
 * share readFile.
 */
package com.velnorex.locks.util;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.velnorex.locks.bean.mode.ModeNumEntity;
import com.velnorex.locks.bean.mode.ModePreEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StorageUtils {

    /**
     * Computed once when the class loads, from the external storage root at that moment.
     */
    public static final String rebuildDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.rebuild";

    /**
     * 返回资源的组合
     */
    public static class DrawablePair {
        public Drawable first;
        public Drawable second;
    }

    /**
     * Either drawable may be null; the pair only carries the two references together.
     */
    public static DrawablePair createPair(Drawable one, Drawable two) {
        DrawablePair pair = new DrawablePair();
        pair.first = one;
        pair.second = two;
        return pair;
    }

    /**
     * 从指定的存储设备下加载资源图片,加载不到时返回null
     */
    @Nullable
    public static Drawable loadDrawable(String parentName, String imgName) {
        Drawable drawable = null;
        // Because getZipDir creates missing folders, an unknown package name yields an empty
        // directory, and loading the image from it gives null.
        File file = getZipDir(parentName);
        if (file != null && file.exists()) {
            File resFile = new File(file, imgName);
            try {
                // createFromPath returns null when the file is absent or undecodable. An
                // out-of-memory error is caught too, so large images also give null.
                drawable = BitmapDrawable.createFromPath(resFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    public static File getZipDir(String dirName) {
        // For example, dirName "blue" gives rebuildDir + "/blue/zip_blue/blue_Z".
        String dir = rebuildDir + "/" + dirName + "/zip_" + dirName + "/" + dirName + "_Z";
        File file = new File(dir);
        if (!file.exists() || !file.isDirectory()) {
            // The result of mkdirs is ignored, so the returned File may still not exist if
            // creation failed.
            file.mkdirs();
        }
        return file;
    }

    public static boolean existsInStorage(String dirname) {
        // This checks only the top-level rebuildDir/dirname folder, not the nested zip folder, and
        // returns false whenever external storage is not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && new File(rebuildDir + "/" + dirname).exists();
    }

    /**
     * 解压
     */
    public static void unzip(String srcZipFile, String outPath) throws Exception {
        File outFile = new File(outPath);
        // Any previous output is deleted first, so files from an earlier extraction don't survive
        // alongside the new ones.
        if (outFile.exists()) {
            FileUtils.deleteFile(outFile.getPath());
        }
        outFile.mkdirs();
        ZipInputStream zis = new ZipInputStream(new FileInputStream(srcZipFile));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (entry.isDirectory()) {
                    // Directory entry names end in "/", which is stripped here, so "icons/"
                    // becomes "icons".
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File newDir = new File(outPath + File.separator + entryName);
                    // An entry that resolves outside outPath throws IOException and aborts the
                    // whole extraction. Entries already written stay on disk.
                    ensureInside(outFile, newDir);
                    newDir.mkdirs();
                    continue;
                }
                File newFile = new File(outPath + File.separator + entryName);
                ensureInside(outFile, newFile);
                // Parent directories are created here too, since archives may omit directory entries.
                newFile.getParentFile().mkdirs();
                newFile.createNewFile();
                FileOutputStream out = new FileOutputStream(newFile);
                try {
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file gets only its own bytes.
                    while ((length = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        out.flush();
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zis.close();
        }
    }

    // 防止压缩包中的条目通过 "../" 写到解压目录之外
    private static void ensureInside(File root, File target) throws IOException {
        String rootPath = root.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Canonical paths resolve ".." and symlinks. With root /x/out, entry "../evil" resolves to
        // /x/evil and is rejected. Appending the separator keeps a sibling such as /x/outside from
        // matching the prefix /x/out.
        if (!targetPath.equals(rootPath) && !targetPath.startsWith(rootPath + File.separator)) {
            throw new IOException("Zip entry outside target dir: " + target.getName());
        }
    }

    public static String readFile(String filePath) {
        String strValue = "";
        try {
            FileInputStream fis = new FileInputStream(filePath);
            BufferedReader bis = new BufferedReader(new InputStreamReader(fis));
            try {
                String line = null;
                while ((line = bis.readLine()) != null) {
                    // Lines are joined without separators. On a read error, whatever was read so
                    // far is returned, or an empty string if nothing was.
                    strValue += line;
                }
            } finally {
                bis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strValue;
    }

    /**
     * 读取数字配置文件
     */
    public static ModeNumEntity readModeNumEntity(String filePath) {
        Gson gson = new Gson();

        String strValue = readFile(filePath);
        // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here and
        // reaches the caller.
        ModeNumEntity entity = gson.fromJson(strValue, ModeNumEntity.class);
        return entity == null ? null : entity;
    }

    /**
     * 读取 ModePreEntity 配置文件
     */
    public static ModePreEntity readModePreEntity(String filePath) {
        Gson gson = new Gson();
        String strValue = readFile(filePath);
        ModePreEntity entity = gson.fromJson(strValue, ModePreEntity.class);
        return entity == null ? null : entity;
    }
}
