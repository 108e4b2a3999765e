// Stand-in for the Tellalin SDK, which no registry serves: only what the plug-in calls.
package com.tellalin.sdk.debugging;

import android.util.Log;

/**
 * The SDK's log: every line goes to android.util.Log under one tag and is kept, so that the
 * debugging calls can export it. Debug lines pass only while debugging is on.
 */
public final class Logger {

    private static final String TAG = "[TELLALIN-SDK]";
    private static final StringBuilder kept = new StringBuilder();
    private static boolean debug;

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    /** Every line logged so far, one a line. */
    public static synchronized String getLog() {
        return kept.toString();
    }

    private static synchronized void keep(String level, String message) {
        kept.append(level).append('/').append(message).append('\n');
    }

    public static void d(String message) {
        if (debug) {
            Log.d(TAG, message);
            keep("D", message);
        }
    }

    public static void i(String message) {
        Log.i(TAG, message);
        keep("I", message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
        keep("E", message);
    }

    public static void printStackTrace(Throwable throwable) {
        e(Log.getStackTraceString(throwable));
    }
}
