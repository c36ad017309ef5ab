// Stand-in for the InMobi ad SDK, which is not rebuilt here: only the members the app calls.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {

    public enum LogLevel { NONE, ERROR, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;

    private InMobiSdk() {
    }

    /** Reports to the listener at once: an error for an empty account id, else null. */
    public static void init(Context context, String accountId, JSONObject consent,
                            SdkInitializationListener listener) {
        listener.onInitializationComplete(accountId == null || accountId.isEmpty()
                ? new Error("InMobi account id is empty") : null);
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
