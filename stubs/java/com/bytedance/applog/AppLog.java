// Plain stand-in for the ByteDance (Ocean Engine) ad-attribution SDK's com.bytedance.applog.AppLog:
// there is no attribution service here, so events are only written to the log.
package com.bytedance.applog;

import android.util.Log;

public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void onEventV3(String event) {
        Log.i(TAG, "event: " + event);
    }
}
