/*
 * A plain mutable holder for an ad's title, URL and index, with one getter and one setter per
 * field and no logic of its own.
 */
package com.velnorex.locks.ads;

public class AdInfo {
    private String title;
    private String url;
    private int index;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
