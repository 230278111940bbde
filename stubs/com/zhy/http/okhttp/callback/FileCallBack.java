// Stand-in for hongyang's okhttputils com.zhy.http.okhttp.callback.FileCallBack (the library is not
// served here): where a download is saved, and what is told on the main thread while and after it runs.
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

import java.io.File;

public abstract class FileCallBack {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** The file the body is written to. */
    public File getDestFile() {
        return new File(destFileDir, destFileName);
    }

    /** The share of the body written so far, from 0 to 1. */
    public void inProgress(float progress) {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(File response);
}
