/*
 * Static file helpers for size totals and formatting, directory creation with a .nomedia marker,
 * and copy, move and delete routines. Copying runs copyFile, which checks its inputs and the
 * destination parent, then doCopyFile, which moves the bytes through FileChannels; moveFile tries
 * a rename and falls back to that copy. Deletion recurses through deleteQuietly, deleteContents,
 * forceDelete and deleteDirectory. isSymlink lets a linked directory be removed as a link without
 * touching the files it points to.
 */
package com.velnorex.locks.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

public class FileUtils {

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted; a directory or a missing path returns false.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static long getFolderSize(File file) {
        long size = 0;
        // Null, a non-directory, and an empty or unreadable directory all give 0; subdirectories
        // add their own totals recursively.
        if (null == file || !file.isDirectory()) {
            return size;
        }
        File[] fileList = file.listFiles();
        if (fileList == null || fileList.length <= 0) {
            return size;
        }
        for (File aFileList : fileList) {
            if (aFileList.isFile()) {
                size = size + aFileList.length();
            } else if (aFileList.isDirectory()) {
                size = size + getFolderSize(aFileList);
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Uses the one-letter units B, K, M and G and stops at G: 1536 gives "1.50K", and 2 TiB
        // shows as "2048.00G".
        return size < 1024 ? df.format((double) size) + "B" :
                (size < 1048576 ? df.format((double) size / 1024) + "K" :
                        (size < 1073741824 ? df.format((double) size / 1048576) + "M" :
                                df.format((double) size / 1073741824) + "G"));
    }

    public static int countFiles(File dir) {
        int fileCount = 0;
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                // Counts direct entries, subdirectories included, without recursion; names ending
                // in .nomedia are left out.
                String[] files = dir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        return !filename.endsWith(".nomedia");
                    }
                });
                if (files != null) {
                    fileCount = files.length;
                }
            }
        }
        return fileCount;
    }

    public static boolean createDirWithNoMedia(File destDir) {
        if (null == destDir) {
            return false;
        }
        // Only a missing path or a plain file triggers work: the file is deleted, the directory
        // made and an empty .nomedia created. An existing directory is left as is, with no
        // .nomedia added, and any non-null argument returns true whatever mkdirs did.
        if (!destDir.isDirectory() || !destDir.exists()) {
            if (destDir.exists() && !destDir.isDirectory()) {
                deleteFile(destDir.getAbsolutePath());
            }
            destDir.mkdirs();
            File noMedia = new File(destDir, ".nomedia");
            try {
                noMedia.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    public static boolean fileExists(String filePath) {
        boolean isExists = false;
        try {
            // Any exception while checking the path counts as not existing.
            isExists = new File(filePath).exists();
        } catch (Exception e) {
        }
        return isExists;
    }

    public static void moveFile(File srcFile, File destFile) throws IOException {
        // Does nothing unless the source is an existing non-directory and the destination does not
        // exist.
        if (srcFile != null && destFile != null && srcFile.exists() && !srcFile.isDirectory() && !destFile.exists() && !destFile.isDirectory()) {
            boolean rename = srcFile.renameTo(destFile);
            if (!rename) {
                // renameTo can fail, for instance across file systems; the copy then does its job.
                copyFile(srcFile, destFile);
                if (!destFile.isFile()) {
                    throw new IOException("Unable to copy file: " + srcFile + " to " + destFile);
                }
                if (!srcFile.delete()) {
                    // If the source cannot be deleted, the copy is removed so the file stays only
                    // at the source, and no exception is thrown.
                    deleteQuietly(destFile);
                }
            }
        }
    }

    public static void copyFile(File srcFile, File destFile) throws IOException {
        FileUtils.copyFile(srcFile, destFile, true);
    }

    public static void copyFile(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        if (srcFile != null && destFile != null && srcFile.exists() && !srcFile.isDirectory()) {
            // Copying a file onto itself would truncate it when the output opens, so identical
            // canonical paths return early.
            if (srcFile.getCanonicalPath().equals(destFile.getCanonicalPath())) {
                return;
            }
            File parentFile = destFile.getParentFile();
            if (parentFile != null) {
                // mkdirs also returns false for a directory that already exists, so the
                // isDirectory check tells that case apart from a real failure.
                if (!parentFile.mkdirs() && !parentFile.isDirectory()) {
                    return;
                }
            }
            // An existing destination is overwritten only if it is writable; otherwise nothing
            // happens.
            if (!destFile.exists() || destFile.canWrite()) {
                doCopyFile(srcFile, destFile, preserveFileDate);
            }
        }
    }

    private static void doCopyFile(File srcFile, File destFile, boolean preserveFileDate) throws IOException {
        if (destFile.exists() && destFile.isDirectory()) {
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel input = null;
        FileChannel output = null;
        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            input = fis.getChannel();
            output = fos.getChannel();
            long size = input.size();
            long pos = 0;
            long count = 0;
            while (pos < size) {
                // At most 30 MiB moves per call, and pos advances by the count actually
                // transferred, so a 70 MiB file goes in steps of 30, 30 and 10 MiB, and a shorter
                // transfer just loops again.
                count = size - pos > 30 * 1024 * 1024
                        ? 30 * 1024 * 1024
                        : size - pos;
                pos += output.transferFrom(input, pos, count);
            }
        } finally {
            CloseUtils.closeQuietly(output);
            CloseUtils.closeQuietly(fos);
            CloseUtils.closeQuietly(input);
            CloseUtils.closeQuietly(fis);
        }
        // A size mismatch leaves the copy in place but skips setting its modification time.
        if (srcFile.length() != destFile.length()) {
            return;
        }
        if (preserveFileDate) {
            destFile.setLastModified(srcFile.lastModified());
        }
    }

    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return false;
        }
        try {
            // Contents are cleared first because File.delete fails on a non-empty directory; any
            // exception turns into false.
            if (file.isDirectory()) {
                deleteContents(file);
            }
        } catch (Exception e) {
        }
        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    public static void deleteContents(File directory) throws IOException {
        if (!directory.exists()) {
            return;
        }
        if (!directory.isDirectory()) {
            return;
        }

        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            // A child that cannot be deleted is skipped, and the rest are still tried.
            try {
                forceDelete(file);
            } catch (IOException ioe) {
            }
        }
    }

    public static void forceDelete(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            boolean filePresent = file.exists();
            if (!file.delete()) {
                // A missing file raises FileNotFoundException; one that exists but will not delete
                // raises a plain IOException.
                if (!filePresent) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                String message =
                        "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }
    }

    public static void deleteDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            return;
        }

        // For a symlink only the link itself is deleted, never the files it points to.
        if (!isSymlink(directory)) {
            deleteContents(directory);
        }

        if (!directory.delete()) {
            throw new IOException("Unable to delete directory: " + directory);
        }
    }

    public static boolean isSymlink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }
        if (PlatformUtils.isWindows()) {
            return false;
        }
        File fileInCanonicalDir = file;
        if (file.getParent() != null) {
            // Only the parent is canonicalized, so the result reflects whether the last path
            // element itself is a link.
            fileInCanonicalDir = new File(file.getParentFile().getCanonicalFile(), file.getName());
        }
        return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
    }

    public static float toDisplaySize(long size) {
        if (size >= 1024) {
            if (size < 1024 * 1024) {
                // Division on a long truncates before BigDecimal sees the value, so 1536 gives 1.0
                // and 3 GiB gives 3.0, and no unit is returned.
                size /= 1024;
            } else if (size < 1024 * 1024 * 1024) {
                size /= 1024 * 1024;
            } else {
                size /= 1024 * 1024 * 1024;
            }
        }
        final BigDecimal filesize = (new BigDecimal(size))
                .setScale(3, BigDecimal.ROUND_HALF_UP);
        return filesize.floatValue();
    }
}
