// Small replacement for the Umeng common SDK's com.umeng.commonsdk.UMConfigure. No analytics are
// sent: pre-init and init do nothing, and getOaid answers with the id a phone's OAID
// service would give, here a random id made once and kept in the app's preferences.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String PREFS = "umeng_common";
    private static final String KEY_OAID = "oaid";

    private UMConfigure() {
    }

    /** Pre-init before consent: nothing to record here. */
    public static void preInit(Context context, String appKey, String channel) {
    }

    /** Full init after consent: no analytics are sent, so nothing to do. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    /** Answers on the main thread with the stable advertising id, made on first use. */
    public static void getOaid(Context context, final OnGetOaidListener listener) {
        final String oaid = oaid(context.getApplicationContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOaid(oaid);
            }
        });
    }

    private static synchronized String oaid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String oaid = prefs.getString(KEY_OAID, null);
        if (oaid == null || oaid.isEmpty()) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_OAID, oaid).apply();
        }
        return oaid;
    }
}
