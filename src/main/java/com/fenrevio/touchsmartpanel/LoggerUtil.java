/*
 * Logs errors at error level to the Android log and reports each throwable to Mint, wrapped in a
 * new Exception. The Class overload uses the class's canonical name as the tag.
 */
package com.fenrevio.touchsmartpanel;

import android.util.Log;

import com.splunk.mint.Mint;

public class LoggerUtil {

    public static void logError(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
        Mint.logException(new Exception(throwable));
    }

    public static void logError(Class classe, String msg, Throwable throwable) {
        Log.e(classe.getCanonicalName(), msg, throwable);
        Mint.logException(new Exception(throwable));
    }
}
