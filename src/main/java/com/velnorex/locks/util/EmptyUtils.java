package com.velnorex.locks.util;

import java.util.Collection;
import java.util.Map;

/**
 * The null check runs first, so length or isEmpty is never called on null. A string holding only
 * whitespace is not empty: " " has length 1.
 */
public class EmptyUtils {
    /**
     * isEmpty - 判空
     *
     * @param input CharSequence 输入
     * @return 如果输入为空, 返回 true
     */
    public static boolean isEmpty(CharSequence input) {
        return isNull(input) || input.length() == 0;
    }

    /**
     * isEmpty - 判空
     *
     * @param objects 一堆对象
     * @return 如果为空, 返回 true
     */
    public static boolean isEmpty(Object[] objects) {
        return isNull(objects) || objects.length == 0;
    }

    /**
     * isEmpty - 判空
     *
     * @param collection 集合
     * @return 如果为空, 返回 true
     */
    public static boolean isEmpty(Collection<?> collection) {
        return isNull(collection) || collection.isEmpty();
    }

    /**
     * isEmpty - 判空
     *
     * @param map 键值对
     * @return 如果为空, 返回 true
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return isNull(map) || map.isEmpty();
    }

    /**
     * isNull - 判空
     *
     * @param obj 对象
     * @return 如果为空, 返回 true
     */
    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
