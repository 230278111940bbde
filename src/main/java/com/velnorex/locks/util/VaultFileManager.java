/*
 * Moves media files into and out of a private vault folder, renaming each file to an encoded form
 * of its original path so it can be put back later without a separate record. encodePath gzips the
 * path relative to the external storage root, Base64-encodes it, swaps "/" for "%" and prefixes a
 * dot; decodePath reverses those steps. listMediaItems and restoreItems rely on decodePath to
 * recover original locations. deleteItems, moveToVault and restoreItems return RxJava Observables
 * whose filter does the file work lazily, item by item, on each subscription, and emits only the
 * items that succeeded while also removing or adding MediaStore rows. ensureVaultDirectory
 * prepares the folder before loading or moving, and the counting and newest-file helpers skip the
 * .nomedia marker.
 */
package com.velnorex.locks.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.velnorex.locks.bean.media.MediaItem;
import com.velnorex.locks.bean.media.VaultEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Predicate;

public class VaultFileManager {

    private Context context;

    public VaultFileManager(Context context) {
        this.context = context;
    }

    public String encodePath(String realfullPath) {
        // Strips the external storage root so only the relative part is encoded, for example root
        // "/sdcard" and "/sdcard/DCIM/a.jpg" leave "/DCIM/a.jpg". replace removes every occurrence
        // of the root, not only a leading one.
        realfullPath = realfullPath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
        String result = null;
        try {
            ByteArrayOutputStream bas = new ByteArrayOutputStream();
            GZIPOutputStream gzos = new GZIPOutputStream(bas); // 压缩输出流  
            // getBytes and decodePath's new String(bytes) both use the platform default charset,
            // so encoding and decoding must run with the same one.
            gzos.write(realfullPath.getBytes());
            gzos.close();
            byte[] resultbytes = bas.toByteArray();
            // NO_WRAP keeps the output on one line, so no newline ends up in the file name.
            result = Base64.encodeToString(resultbytes, Base64.NO_WRAP);
            // The standard Base64 alphabet includes "/", which would act as a path separator in a
            // file name. "%" is not in the alphabet, so decodePath can map every "%" back without
            // ambiguity.
            result = result.replaceAll("/", "%");
            // decodePath drops the first character unconditionally, so this prefix is required for
            // round-tripping.
            result = "." + result;
            gzos.close();
            bas.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public String decodePath(String decodefullPath) {
        String result = null;
        try {
            // An empty name throws StringIndexOutOfBoundsException, which neither catch below
            // handles.
            decodefullPath = decodefullPath.substring(1);        //跳过. *
            decodefullPath = decodefullPath.replaceAll("%", "/");

            // Input that isn't valid Base64 throws IllegalArgumentException, which is caught
            // below.
            byte[] bytes = Base64.decode(decodefullPath, Base64.NO_WRAP);
            ByteArrayInputStream bas = new ByteArrayInputStream(bytes);
            GZIPInputStream gis = new GZIPInputStream(bas);

            // decode the string  
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            int count = 0;
            while ((count = gis.read(buf)) != -1) {
                baos.write(buf, 0, count);
            }
            gis.close();
            bytes = baos.toByteArray();
            result = new String(bytes);

            // return the path  
            File sdcard = Environment.getExternalStorageDirectory();
            File file = new File(sdcard, result);
            // The decoded path is relative and is re-anchored under the current storage root, so
            // "/DCIM/a.jpg" becomes root + "/DCIM/a.jpg".
            return file.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Reached only through a caught exception, before result is ever assigned, so this returns
        // null.
        return result;
    }

    public ArrayList<MediaItem> listMediaItems(File storageDir, boolean isImage) {
        if (storageDir.exists() && storageDir.isDirectory()) {
            //跳过后缀名为nomedia的文件
            File[] files = storageDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return !filename.endsWith(".nomedia");
                }
            });
            ArrayList<MediaItem> results = new ArrayList<MediaItem>();
            for (File file : files) {
                MediaItem item = new MediaItem();
                item.setName(file.getName());
                item.setPath(file.getAbsolutePath());
                // A name that encodePath didn't produce decodes to null. new File(null) then
                // throws NullPointerException, which the outer catch turns into the "unknow"
                // placeholder fields.
                String subpath = decodePath(file.getName());
                try {
                    File realfile = new File(subpath);
                    item.setRealName(realfile.getName());
                    item.setRealPath(subpath);
                    item.setRealParentName(realfile.getParentFile().getName());
                    item.setRealParentPath(realfile.getParent());
                    if (!isImage) {
                        MediaPlayer mp = null;
                        try {
                            //获取视频总长度
                            mp = new MediaPlayer();
                            // The duration is probed from the vault copy under its encoded name,
                            // because the original file has already been moved away. Any player
                            // failure is swallowed and leaves the duration unset.
                            mp.setDataSource(file.getAbsolutePath());
                            mp.prepare();

                            item.setDuring(mp.getDuration());
                        } catch (Exception e) {
                        } finally {
                            if (mp != null) {
                                // Released in finally so each file's player is freed even when
                                // prepare fails.
                                mp.release();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    item.setRealName("unknow");
                    item.setRealPath(null);
                    item.setRealParentName("unknow");
                    item.setRealParentPath(null);
                }
                results.add(item);
            }

            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            // The order comes from MediaItem's own compareTo.
            Collections.sort(results);

            return results;
        }

        // null, rather than an empty list, signals that the directory is missing or isn't a
        // directory.
        return null;
    }

    public ArrayList<MediaItem> loadItems(VaultEntity vault) {
        if (!ensureVaultDirectory(vault)) {
            return null;
        }
        // Type 0 is listed as images. Every other type is probed for video durations.
        return listMediaItems(new File(vault.getPath()), vault.getType() == 0);
    }

    public Observable<ArrayList<MediaItem>> observeItems(final VaultEntity vault) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<MediaItem>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<MediaItem>> e) throws Exception {
                // Emits a single list and never signals completion. Because RxJava 2 forbids null
                // items, a null list from loadItems reaches subscribers as an error.
                e.onNext(loadItems(vault));
            }
        });
    }

    public Observable<MediaItem> deleteItems(List<MediaItem> items) {
        return Observable.fromIterable(items)
                .filter(new Predicate<MediaItem>() {
                    @Override
                    public boolean test(MediaItem media) throws Exception {
                        // deleteQuietly returns false on failure, and the filter drops those
                        // items, so downstream sees only items actually deleted.
                        return FileUtils.deleteQuietly(new File(media.getPath()));  // 移除删除出错的item
                    }
                });
    }

    /**
     * 移动选中的的文件到隐私空间 - 文件名为编码后的原路径
     */
    public Observable<MediaItem> moveToVault(final Context context, ArrayList<MediaItem> selected, final VaultEntity vault) {
        if (!ensureVaultDirectory(vault)) {
            return null;
        }

        return Observable.fromIterable(selected)
                .filter(new Predicate<MediaItem>() {
                    @Override
                    public boolean test(MediaItem img) throws Exception {
                        boolean valide = false;
                        // The destination name is the encoded original path, which restoreItems
                        // later decodes to know where to put the file back.
                        String encodeName = encodePath(img.getPath());
                        File dest = new File(vault.getPath(), encodeName);
                        File srcfile = new File(img.getPath());
                        if (srcfile.exists()) {
                            try {
                                // IOException is swallowed here. Success is judged only by whether
                                // the source file is gone afterwards.
                                FileUtils.moveFile(srcfile, dest);
                            } catch (IOException e) {
                            }
                            valide = !srcfile.exists();
                            if (valide) {
                                String firstpath = img.getPath();

                                try {
                                    ContentResolver cr = context.getContentResolver();

                                    // Removing the row whose DATA column equals the old absolute
                                    // path stops the gallery from listing the moved file. Type 0
                                    // targets images, and any other type targets videos.
                                    if (vault.getType() == 0) {
                                        //删除媒体库中的图片记录
                                        cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                MediaStore.Images.ImageColumns.DATA + "=?", new String[]{firstpath});
                                    } else {
                                        cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                MediaStore.Video.VideoColumns.DATA + "=?", new String[]{firstpath});
                                    }
                                } catch (Exception e) {
                                    // A MediaStore failure marks the item as failed even though
                                    // its file has already been moved.
                                    valide = false;
                                }
                            }
                        }
                        return valide;
                    }
                });
    }


    public Observable<MediaItem> restoreItems(final Context context, ArrayList<MediaItem> selected, final VaultEntity vault) {
        return Observable.fromIterable(selected)
                .filter(new Predicate<MediaItem>() {
                    @Override
                    public boolean test(MediaItem img) throws Exception {
                        boolean valide = false;

                        // For items built by listMediaItems, the name is the encoded vault file
                        // name.
                        String newName = img.getName();
                        File srcfile = new File(img.getPath());
                        // The duration recorded by listMediaItems is reused for the MediaStore
                        // insert, since no player runs here.
                        long duration = img.getDuring();

                        if (srcfile.exists() && srcfile.isFile()) {
                            String realPath = decodePath(newName);     //加密图片名 -> /storage/sdcard/mm.jpg
                            // An undecodable name yields null, and the item is skipped.
                            if (TextUtils.isEmpty(realPath))
                                return valide;

                            File destFile = new File(realPath);

                            try {
                                FileUtils.moveFile(srcfile, destFile);

                                // Type 1 inserts a video record, and any other type inserts an
                                // image record.
                                if (vault.getType() == 1) {
                                    insertVideo(context.getContentResolver(), destFile, duration);
                                } else {
                                    insertImage(context.getContentResolver(), destFile);
                                }

                                valide = true;
                                // The count is decremented on the passed entity once per restored
                                // item; nothing here saves it.
                                vault.setCount(vault.getCount() - 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        return valide;
                    }
                });
    }

    public Uri insertImage(ContentResolver cr, File srcfile) {
        String filename = srcfile.getName();
        int index = filename.lastIndexOf(".");
        Uri url = null;
        if (index > -1) {
            // For example, "Photo.JPG" gives MIME type "image/jpeg" and title "Photo". A name
            // without a dot gets no record, and null is returned.
            String extension = filename.substring(index + 1).toLowerCase();
            extension = extension.equals("jpg") ? "jpeg" : extension;
            filename = filename.substring(0, index);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.DESCRIPTION, filename);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + extension);
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, matching
            // MediaStore's units.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATA, srcfile.toString());

            try {
                url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public Uri insertVideo(ContentResolver cr, File srcfile, long time) {
        String filename = srcfile.getName();
        int index = filename.lastIndexOf(".");
        Uri url = null;
        if (index > -1) {
            String extension = filename.substring(index + 1).toLowerCase();
            // The MIME subtype is the lowercased extension, so "clip.MP4" gives "video/mp4" and
            // "clip.MOV" gives "video/mov".
            extension = extension.equals("mp4") ? "mp4" : extension;
            filename = filename.substring(0, index);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, filename);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Video.Media.DESCRIPTION, filename);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/" + extension);
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Video.Media.DATA, srcfile.toString());
            // time is the MediaPlayer duration in milliseconds captured when the vault was listed.
            values.put(MediaStore.Video.Media.DURATION, time);

            try {
                url = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public boolean ensureVaultDirectory(VaultEntity vault) {
        boolean valide = true;
        String path = vault.getPath();
        File vaultdir = new File(path);
        if (vaultdir == null) {
            valide = false;
        } else if (!vaultdir.isDirectory() || !vaultdir.exists()) {
            // A regular file sitting at the vault path is deleted so that a directory can be
            // created in its place.
            if (vaultdir.exists() && !vaultdir.isDirectory()) {
                FileUtils.deleteQuietly(vaultdir);
            }
            vaultdir.mkdirs();
            // The .nomedia marker tells the media scanner to ignore the folder. It is created only
            // when the directory had to be made, and existing directories are not checked for it.
            File fi = new File(vaultdir, ".nomedia");
            try {
                fi.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return valide;
    }

    public boolean deleteVault(VaultEntity vault) {
        boolean valide = false;
        File dirfile = new File(vault.getPath());
        try {
            // Deletes the folder recursively. Any exception turns into false.
            FileUtils.deleteDirectory(dirfile);
            valide = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valide;
    }

    public int countItems(VaultEntity vault) {
        int count = 0;
        File dir = new File(vault.getPath());
        if (dir.exists() && dir.isDirectory()) {
            //跳过后缀名为nomedia的文件
            String[] files = dir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return !filename.endsWith(".nomedia");
                }
            });
            // dir.list returns null on an I/O error, which is counted as 0.
            count = files == null ? 0 : files.length;
        }
        return count;
    }

    public int countFilesWithExtensions(String vault, final String... fileTypes) {
        int count = 0;
        File dir = new File(vault);
        if (dir.exists() && dir.isDirectory()) {
            //跳过后缀名为nomedia的文件,只统计指定后缀的文件
            String[] files = dir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean valide = true;
                    valide = valide && !filename.endsWith(".nomedia");
                    if (valide) {
                        if (fileTypes != null) {
                            for (String postfix : fileTypes) {
                                // The assignment keeps the result of the last suffix tried and
                                // stops at the first match. For example, with ("jpg", "png"),
                                // "a.png" fails on "jpg", then passes on "png". An empty suffix
                                // array leaves every non-.nomedia file counted.
                                if (valide = filename.endsWith(postfix))
                                    break;
                            }
                        }
                    }
                    return valide;
                }
            });
            count = files == null ? 0 : files.length;
        }
        return count;
    }

    public static String getNewestFile(VaultEntity vault) {
        return getNewestFileIn(vault.getPath());
    }

    public static String getNewestFileIn(String vault) {
        return findNewestFile(vault, "");
    }

    public static String findNewestFile(String vault, final String... fileTypes) {
        String latest = null;
        File dir = new File(vault);

        if (dir.exists() && dir.isDirectory()) {
            //跳过后缀名为nomedia的文件,只保留指定后缀的文件
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    boolean valide = true;
                    valide = valide && !filename.endsWith(".nomedia");
                    if (valide) {
                        if (fileTypes != null) {
                            for (String postfix : fileTypes) {
                                if (valide = filename.endsWith(postfix))
                                    break;
                            }
                        }
                    }
                    return valide;
                }
            });
            ArrayList<File> list = new ArrayList<File>(Arrays.asList(files));
            // FileTimeComparator sorts newest first, so index 0 is the latest file. An empty
            // folder gives null.
            Collections.sort(list, new FileTimeComparator());
            latest = EmptyUtils.isEmpty(list) ? null : list.get(0).getAbsolutePath();
        }
        return latest;
    }

    static class FileTimeComparator implements Comparator<File> {
        @Override
        public int compare(File f1, File f2) {
            return compareByModified(f1, f2);
        }

        public int compareByModified(File f, File s) {
            // The comparison is reversed so that newer files come first. For example, f modified
            // at 2000 and s at 1000 gives -1, which places f ahead.
            return f.lastModified() < s.lastModified() ? 1 : (f.lastModified() == s.lastModified() ? 0 : -1);
        }
    }
}
