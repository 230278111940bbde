/*
 * Starts LocksService in two modes, distinguished by the "key_show_lock_screen" extra: plain
 * start, or showing a lock screen for a named app and activity. It also hides lock views and picks
 * a random theme image path. The remote-config JSON list is tried first, and if that yields no
 * path, a random image file from a hidden folder on external storage is used. Parsing and lookup
 * failures are caught and printed, so the random-path methods return null instead of throwing.
 */
package com.velnorex.locks.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.google.gson.Gson;
import com.velnorex.locks.AppConstants;
import com.velnorex.locks.bean.NewThemesBean;
import com.velnorex.locks.ui.service.LocksService;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.ui.view.ScreenLockViewWithPassWord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeUtils {

    public static void startLockService(Context context){
        Intent intent = new Intent(context, LocksService.class);
        // false starts the service without asking it to show a lock screen, unlike
        // startBlockService.
        intent.putExtra("key_show_lock_screen",false);
        context.startService(intent);
    }

    public static void hideAppLockView(AppLockView lockView){
        lockView.setVisibility(View.GONE);
    }

    public static void hideScreenLockView(ScreenLockViewWithPassWord lockView){
        lockView.setVisibility(View.GONE);
    }

    public static void startBlockService(Context context,
                                         String app, String activity, String whichFrom){
        // The service is started only when the camera permissions are granted; otherwise the call
        // does nothing.
        if (AppUtils.checkPermissions(context, AppConstants.cameraPermissions)) {
            Intent startIntent = new Intent(context, LocksService.class);
            startIntent.putExtra("key_show_lock_screen", true)
                    .putExtra("key_block_activity", activity)
                    .putExtra("key_block_app", app)
                    .putExtra("which_from",whichFrom);
            context.startService(startIntent);
        }
    }

    public static String getRandomThemePath() {

        String path = null;

        final String themeJson = RemoteConfigUtil.getNewThemeImgUrl();
        final Gson gson = new Gson();
        NewThemesBean newThemes = null;

        try {
            // A parse failure is caught and leaves newThemes null, which sends control to the
            // local-image fallback.
            newThemes = gson.fromJson(themeJson, NewThemesBean.class);
        } catch (Exception e){
            e.printStackTrace();
        }

        if (newThemes != null) {
            // Picks an index in [0, size). For example, size 4 and Math.random() 0.9 give index 3.
            // With an empty list the index is 0, get throws, the exception is caught, and path
            // stays null.
            int random = (int) (Math.random() * newThemes.getData().size());
            try {
                path = newThemes.getData().get(random).getPath();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // Falls back to a local image whenever no remote path was obtained, including when the
        // chosen entry's path is null.
        if (path == null) {
            path = getRandomLocalImage();
        }

        return path;
    }

    public static String getRandomLocalImage() {
        String imagePath = null;

        try {
            // Each listImageFiles call rescans the folder. An empty folder gives index 0, and get
            // throws IndexOutOfBoundsException, which is caught, so null is returned. The same
            // happens when the folder is absent.
            int random = (int) (Math.random() * listImageFiles().size());
            imagePath = listImageFiles().get(random);
        } catch (Exception e){
            e.printStackTrace();
        }

        return imagePath;
    }

    public static List<String> listImageFiles() throws Exception{
        List<String> imageFiles = new ArrayList<>();

        String authorRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.com.velnorex.locks/";
        File file = new File(authorRootPath);
        // listFiles returns null when the folder does not exist, so files.length then throws a
        // NullPointerException, which propagates through the declared throws Exception.
        File files[] = file.listFiles();
        for (int i = 0; i< files.length; i++){
            File file1 = files[i];
            final String path = file1.getPath();
            final boolean result = isImageFile(path);
            if (result) {
                imageFiles.add(file1.getPath());
            }
        }

        return imageFiles;
    }

    @SuppressLint("DefaultLocale")
    private static boolean isImageFile(String path) {
        // Takes the text after the last '.' and lowercases it. For example, "/x/photo.JPG" gives
        // "jpg". A path with no dot yields the whole path, which never matches.
        String endsWith = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();

        return (endsWith.equals("jpg") || endsWith.equals("png") ||
                endsWith.equals("gif") || endsWith.equals("jpeg") || endsWith.equals("bmp")) ? true : false;
    }

}
