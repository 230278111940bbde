/*
 * Holds a single nested unchecked exception type and nothing else.
 */
package com.velnorex.locks.util;

public class SecurePreferences {

    public static class SecurePreferencesException extends RuntimeException {
    }
}
