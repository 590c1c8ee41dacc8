/*
 * Thin wrappers over android.util.Log that write info or error lines only when the text is
 * non-empty.
 */
package com.talbetia.brother.util;

import android.util.Log;

import org.apache.commons.lang3.StringUtils;

public class LogUtils {

    public static void logInfo(String tag, String text){
        if (StringUtils.isNotEmpty(text)) {
            Log.i(tag, text);
        }
    }

    public static void logError(String tag, String text){
        if (StringUtils.isNotEmpty(text)) {
            Log.e(tag, text);
        }
    }
}
