package com.velnorex.locks.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The phone-lookup server (search.php, server_time.php) answers with its JSON Base64-encoded
 * (UTF-8).
 */
public class ResponseDecoder {

    /**
     * Returns null when the body is not valid Base64.
     */
    public static String decode(String body) {
        try {
            return new String(Base64.decode(body, Base64.DEFAULT), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
