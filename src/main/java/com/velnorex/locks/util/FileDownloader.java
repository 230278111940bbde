/*
 * Downloads a URL with OkHttp and saves it under the app data directory, reporting progress,
 * completion or failure to an optional listener. The body is streamed into a file named by the
 * URL's last path segment without extension, then renamed to the full segment once all bytes are
 * written. A message with code 18 is posted on the app EventBus before onComplete. HTTP errors and
 * exceptions while writing end in onError.
 */
package com.velnorex.locks.util;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {

    private final OkHttpClient client;
    private static DownloadListener listener = null;

    public FileDownloader(OkHttpClient client) {
        this.client = client;
    }

    public void download(final String url, final DownloadListener downloadListener) {
        Log.e("下载链接", url);
        final Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, so listeners
        // must move UI work to the main thread themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (downloadListener != null) {
                    downloadListener.onError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    //下载
                    if (!response.isSuccessful()) {
                        // A non-2xx status closes the body and throws, which the catch below turns
                        // into onError.
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File fileDir = new File(AppConstants.appDataDir);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    // For ".../themes/bg_3.jpg" the bytes go to "bg_3" first and become "bg_3.jpg"
                    // after renameTo; a URL with no dot after its last slash makes the substring
                    // throw, which also ends in onError.
                    File tmpFile = new File(AppConstants.appDataDir, getFileNameWithoutExtension(url));//创建临时文件
                    fos = new FileOutputStream(tmpFile);
                    long sum = 0;
                    int progress;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percent of bytes so far: 512 of 2048 gives 25. contentLength is -1 when
                        // unknown, so progress is reported only for a positive total, while the
                        // 100 ms pause per chunk still runs whenever a listener is set.
                        progress = (int) (sum * 1.0f / total * 100);
                        if (downloadListener != null) {
                            if (total > 0) {
                                downloadListener.onProgress(progress);
                            }
                            SystemClock.sleep(100);
                        }
                    }
                    fos.flush();
                    //下载完成
                    File newFile = new File(AppConstants.appDataDir, getFileName(url));
                    tmpFile.renameTo(newFile);
                    EventBus.getInstance().post(new RxMessage(18));
                    if (downloadListener != null) {
                        downloadListener.onComplete(newFile);
                    }
                } catch (Exception e) {
                    if (downloadListener != null) {
                        downloadListener.onError();
                    }
                } finally {
                    // The finally block closes both streams on success and failure alike; errors
                    // from close are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    @NonNull
    public String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public String getFileNameWithoutExtension(String url) {
        return url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
    }

    public interface DownloadListener {

        void onProgress(int progress);

        void onComplete(File file);

        void onError();

    }

    /**
     * Leaves onComplete abstract, so a subclass has to implement only that.
     */
    public static abstract class DownloadListenerAdapter implements DownloadListener {
        @Override
        public void onProgress(int percent) {

        }

        @Override
        public void onError() {

        }
    }
}
