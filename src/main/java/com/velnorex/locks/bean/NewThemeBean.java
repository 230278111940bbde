package com.velnorex.locks.bean;

/**
 * One entry of the remote new_theme_img_url list.
 */
public class NewThemeBean {
    private String path;

    public String getPath() {
        return path;
    }
}
