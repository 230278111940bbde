/*
 * Tracks the themes available on the device. When storage permission is granted, construction
 * scans the app data directory for readable bg_<id>.jpg files, turns each into a ThemeEntity and
 * appends it to the themes list. It also holds the selected and current themes, falling back to
 * saved preferences for their ids, and a list of selected theme ids. Helpers pick a placeholder
 * drawable, check whether a wallpaper file exists and find a theme's position in an id-sorted
 * list.
 */
package com.velnorex.locks.cache;

import android.support.annotation.DrawableRes;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.theme.ThemeEntity;
import com.velnorex.locks.event.SchedulerTransformers;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.FileUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeManager {
    private List<ThemeEntity> themes = null;
    private List<ThemeEntity> localThemes = null;
    private ThemeEntity selectedTheme;
    private ThemeEntity currentTheme;
    private List<Integer> selectedIds; //选中的theme id
    /**
     * Set once a scan starts, so later loadThemes calls skip scanning instead of adding duplicate
     * entries.
     */
    private boolean loading;

    public ThemeManager() {
        themes = new ArrayList<>();
        loading = false;
        loadThemes();
    }

    public void loadThemes() {
        // Without storage permission nothing is scanned and the list stays empty; calling
        // loadThemes again after permission is granted starts the scan.
        if (!loading && AppUtils.checkPermissions(LocksApplication.getInstance(),
                AppConstants.storagePermissions)) {
            loading = true;
            // Each file found is parsed and appended; a file whose id part is not a number yields
            // null and is skipped.
            loadThemeFiles().subscribe(file -> {
                ThemeEntity theme = parseThemeFile(file);
                if (theme != null) {
                    themes.add(theme);
                }
            });
        }
    }

    public List<ThemeEntity> getLocalThemes() {
        return localThemes;
    }

    public void setLocalThemes(List<ThemeEntity> localThemes) {
        this.localThemes = localThemes;
    }

    public List<ThemeEntity> getThemes() {
        return themes;
    }

    public void setThemes(List<ThemeEntity> themes) {
        this.themes = themes;
    }

    public int getSelectedThemeId() {
        // When no selected theme object is held in memory, the id comes from the saved home screen
        // preference.
        return selectedTheme != null ? selectedTheme.getThemeId() : AppPreferences.getHomeScreenTheme();
    }

    public int getCurrentThemeId() {
        return currentTheme != null ? currentTheme.getThemeId() : AppPreferences.getLockScreenTheme();
    }

    public List<Integer> getSelectedIds() {
        // Created lazily, so callers always get a non-null list, the same one that addSelectedId
        // and removeSelectedId change.
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        return selectedIds;
    }

    public void addSelectedId(Integer id) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        selectedIds.add(id);
    }

    public void removeSelectedId(Integer id) {
        if (selectedIds == null) {
            selectedIds = new ArrayList<>();
        }
        // Because the argument is an Integer object, remove works by value, not by index; a
        // missing id leaves the list unchanged, and a duplicated id loses one copy per call.
        selectedIds.remove(id);
    }

    public Observable<File> loadThemeFiles() {
        return Observable.just(new File(AppConstants.appDataDir))
                .flatMap(file -> findThemeFiles(file))
                .compose(SchedulerTransformers.applySchedulers());
    }

    private Observable<File> findThemeFiles(File file) {
        // The filter binds only to the non-directory branch: directories are listed and recursed
        // into, and a plain file passes only if it exists, is readable and is named bg_*.jpg.
        return file.isDirectory() ?
                Observable.fromArray(file.listFiles()).flatMap(file1 -> findThemeFiles(file1)) : Observable.just(file)
                .filter(file1 -> file1.exists() && file1.canRead() &&
                        file1.getName().startsWith("bg_") && file1.getName().endsWith(".jpg"));
    }

    public ThemeEntity parseThemeFile(File bgFile) {
        ThemeEntity theme = new ThemeEntity();
        String fileName = bgFile.getName();
        // For bg_12.jpg the id text runs from just after the first underscore (index 3) to just
        // before the last dot (index 5), giving 12, thumbnail icon_12.jpg and wallpaper bg_12.jpg;
        // a non-numeric middle such as bg_a.jpg returns null.
        int start = fileName.indexOf("_") + 1;
        int end = fileName.lastIndexOf(".");
        if (start != -1 && end != -1) {
            try {
                theme.setThemeId(Integer.parseInt(fileName.substring(start, end)));
            } catch (Exception e) {
                return null;
            }
            theme.setThumbnail("icon_" + theme.getThemeId() + ".jpg");
            theme.setWallpaper("bg_" + theme.getThemeId() + ".jpg");
        } else {
            theme = null;
        }
        return theme;
    }

    @DrawableRes
    public int getThemeDrawableRes(int index) {
        int drawableRes = R.drawable.shape_theme_1;
        // The remainder makes consecutive indexes cycle through the shapes; for example, index 7
        // gives shape_theme_3, while 0, multiples of 5 and negative indexes keep shape_theme_1.
        switch (index % 5) {
            case 1:
                drawableRes = R.drawable.shape_theme_2;
                break;
            case 2:
                drawableRes = R.drawable.shape_theme_3;
                break;
            case 3:
                drawableRes = R.drawable.shape_theme_4;
                break;
            case 4:
                drawableRes = R.drawable.shape_theme_5;
                break;
            case 5:
                drawableRes = R.drawable.shape_theme_6;
                break;
        }
        return drawableRes;
    }

    public boolean isWallpaperAvailable(int themeId) {
        // Theme 0 needs no file; any other id counts as available only if its bg_<id>.jpg exists
        // in the app data directory.
        return themeId == 0 || FileUtils.fileExists(AppConstants.appDataDir + "/bg_" + themeId + ".jpg");
    }

    public int findThemeIndex(List<ThemeEntity> themes, ThemeEntity theme) {
        // Synchronizing on a string literal locks the single interned instance, which is shared
        // with any other code that synchronizes on the same literal.
        synchronized ("current_theme") {
            int mid = 0;
            int low = 0;
            int high = themes.size() - 1;
            // Binary search that expects themes sorted by descending id, so a middle id smaller
            // than the target moves the search left. With ids 9, 7, 4, 2 and target 4, mid 1 holds
            // 7, so low becomes 2; then mid 2 matches and 2 is returned. A result of -1 means not
            // found.
            while (low <= high) {
                mid = (low + high) / 2;
                if (themes.get(mid).getThemeId() == theme.getThemeId()) {
                    return mid;
                } else if (themes.get(mid).getThemeId() < theme.getThemeId()) {
                    high = mid - 1;
                } else {
                    low = mid + 1;
                }
            }
            return -1;
        }
    }
}
