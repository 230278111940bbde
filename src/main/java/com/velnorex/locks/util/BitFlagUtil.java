package com.velnorex.locks.util;

/**
 * Description: 位标志判断工具类
 */
public class BitFlagUtil {


    /**
     *  判断flag是否存在 true存在  false不存在
     */
    public static boolean hasFlag(int permission, int flag) {
        // True only when every bit of flag is set; a flag of 0 always returns true.
        return (permission & flag) == flag;
    }
}
