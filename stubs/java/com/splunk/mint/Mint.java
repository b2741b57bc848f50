package com.splunk.mint;

import android.util.Log;

/**
 * Stand-in for the Splunk MINT crash-report service (its SDK is not served by the
 * package registries): instead of sending the exception to the service, it writes
 * it to the log.
 */
public class Mint {

    public static void logException(Exception exception) {
        Log.e("Mint", "logException", exception);
    }
}
