package unnamed;

import android.util.Log;

/**
 * Log output of the eStat measurement client (session, auth and request queue), under one tag
 * so that the client's traffic can be followed in logcat apart from the app's own logs.
 */
public final class SdkLog {

    private static final String TAG = "eStat";

    private SdkLog() {
    }

    /**
     * Writes the message at the given android.util.Log priority (Log.VERBOSE .. Log.ASSERT).
     */
    public static void log(int priority, String message) {
        Log.println(priority, TAG, message);
    }
}
