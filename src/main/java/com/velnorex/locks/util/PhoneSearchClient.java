/*
 * Sends form POSTs to a lookup server whose base URL is the locks.server system property or a
 * fixed default. searchPhone posts a number with device details to /search.php and hands the
 * parsed SearchPhoneEntity to the callback, while syncServerTime fetches the server clock from
 * /server_time.php and stores the device's offset from it. Both calls return at once and handle
 * their answer on OkHttp's background callback thread. Both read the shared callback field when
 * reporting, so a null callback drops results and one callback hears the failures of both.
 */
package com.velnorex.locks.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.bean.SearchPhoneEntity;
import com.velnorex.locks.bean.ServiceTimeEntity;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PhoneSearchClient {

    /**
     * Declared with the raw ResultCallback type, so onSuccess takes whatever entity searchPhone
     * parsed.
     */
    private ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void searchPhone(String tel_number, String device, String uid, String
                                     version, String default_cc, String cc, String stamp, String cid) {
        OkHttpClient client = LocksApplication.getInstance().getOkHttpClient();
        // The Cache-Control header accepts a cached answer up to one day old, or one up to 28 days
        // past expiry.
        CacheControl cacheControl = new CacheControl.Builder().maxAge(1, TimeUnit.DAYS).maxStale(28, TimeUnit.DAYS).build();
        FormBody.Builder builder = new FormBody.Builder();
        // FormBody.Builder.add rejects null values, so a null argument throws here, before the try
        // below, straight to the caller.
        builder.add("tel_number", tel_number);
        builder.add("device", device);
        builder.add("uid", uid);
        builder.add("version", version);
        builder.add("default_cc", default_cc);
        builder.add("cc", cc);
        builder.add("stamp", stamp);
        builder.add("cid", cid);
        Request request = new Request.Builder()
                .url(System.getProperty("locks.server", "https://app.phone-lookup.example") + "/search.php")
                .post(builder.build())
                .cacheControl(cacheControl)
                .build();
        try {
            // The outer catch covers only errors raised while creating or queueing the call;
            // network errors arrive in onFailure instead.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Connection failures, timeouts and cancellations arrive here as the
                    // IOException.
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    // Any HTTP status reaches this point. The body is read whole and decoded
                    // before Gson parses it. A read or parse failure is logged and reported
                    // through onFailure, and an empty body gives a null entity to onSuccess.
                    try {
                        String responseJson = ResponseDecoder.decode(body.string());
                        SearchPhoneEntity entity = new Gson().fromJson(responseJson, new TypeToken<SearchPhoneEntity>() {
                        }.getType());
                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    /**
     * Uses the same transport as searchPhone with only device, uid and version, and never calls
     * onSuccess.
     */
    public void syncServerTime(String device, String uid, String version) {
        OkHttpClient client = LocksApplication.getInstance().getOkHttpClient();
        CacheControl cacheControl = new CacheControl.Builder().maxAge(1, TimeUnit.DAYS).maxStale(28, TimeUnit.DAYS).build();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("device", device);
        builder.add("uid", uid);
        builder.add("version", version);
        Request request = new Request.Builder()
                .url(System.getProperty("locks.server", "https://app.phone-lookup.example") + "/server_time.php")
                .post(builder.build())
                .cacheControl(cacheControl)
                .build();
        try {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    try {
                        String responseJson = ResponseDecoder.decode(body.string());
                        ServiceTimeEntity entity = new Gson().fromJson(responseJson,new TypeToken<ServiceTimeEntity>() {
                        }.getType());
                        // A null entity, as from an empty body, stores nothing and reports
                        // nothing.
                        if (entity != null){
                            // The offset is device seconds minus server seconds: a device clock of
                            // 5000 and a timestamp of "4990" store 10. A null or non-numeric
                            // timestamp throws NumberFormatException, which is reported through
                            // onFailure.
                            long serviceTimeBias = System.currentTimeMillis() / 1000 - Long.parseLong(entity.getTimestamp());
                            AppPreferences.setServiceTime(serviceTimeBias);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null){
                            callback.onFailure(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    /**
     * onFailure gets transport IOExceptions as well as read, decode and JSON errors.
     */
    public interface ResultCallback<T> {

        void onSuccess(T result);

        void onFailure(Exception e);
    }
}
