/*
 * Treats a backslash path separator as Windows; FileUtils.isSymlink relies on this.
 */
package com.velnorex.locks.util;

import java.io.File;

public class PlatformUtils {
    private static final char separator = File.separatorChar;

    static boolean isWindows() {
        return separator == '\\';
    }

}
