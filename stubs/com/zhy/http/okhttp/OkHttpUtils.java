// Stand-in for hongyang's okhttputils com.zhy.http.okhttp.OkHttpUtils (the library is not served
// here): GET requests through OkHttp (com.squareup.okhttp, whose Request the callbacks receive) that
// save the body to a file, with progress and the outcome posted to the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Cancels the requests built with this tag that are queued or running. */
    public void cancelTag(Object tag) {
        client.cancel(tag);
    }

    public static class GetBuilder {
        private final Request.Builder builder = new Request.Builder();

        public GetBuilder url(String url) {
            builder.url(url);
            return this;
        }

        public GetBuilder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final FileCallBack callback) {
            final OkHttpUtils utils = getInstance();
            utils.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    utils.postError(callback, request, e);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            response.body().close();
                            throw new IOException("HTTP " + response.code());
                        }
                        final File file = utils.save(response, callback);
                        utils.mainHandler.post(() -> callback.onResponse(file));
                    } catch (IOException e) {
                        utils.postError(callback, request, e);
                    }
                }
            });
        }
    }

    private void postError(final FileCallBack callback, final Request request, final Exception e) {
        mainHandler.post(() -> callback.onError(request, e));
    }

    private File save(Response response, final FileCallBack callback) throws IOException {
        File file = callback.getDestFile();
        file.getParentFile().mkdirs();
        long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    final float progress = sum * 1.0f / total;
                    mainHandler.post(() -> callback.inProgress(progress));
                }
            }
        }
        return file;
    }
}
