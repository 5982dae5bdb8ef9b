// Small replacement for the Umeng common SDK's com.umeng.commonsdk.UMConfigure. No analytics are
// sent: pre-init and init record their arguments, and getOaid answers with the id a phone's OAID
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

    private static String appKey;
    private static String channel;
    private static int deviceType;
    private static boolean preInited;
    private static boolean inited;

    private UMConfigure() {
    }

    /** Pre-init before consent: records the app key and channel only. */
    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        preInited = true;
    }

    /** Full init after consent: records its arguments (the push secret is not used). */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        preInited = true;
        inited = true;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    public static boolean isPreInit() {
        return preInited;
    }

    public static boolean isInit() {
        return inited;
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
