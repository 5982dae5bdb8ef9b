// Plain stand-in for com.hfd.common.ad.util.SplashAdUtil (maker's splash ad wrapper): no ad network
// here, so a load reports onNoAdError on the main thread.
package com.hfd.common.ad.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashExListener;

public class SplashAdUtil {

    private static final SplashAdUtil INSTANCE = new SplashAdUtil();

    private Context context;
    private ATSplashExListener listener;

    public static SplashAdUtil getInstance() {
        return INSTANCE;
    }

    public void initSplashAd(Context context, String placementId, String sceneId, ATSplashExListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        final ATSplashExListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onNoAdError(new AdError());
                }
            }
        });
    }

    /**
     * Shows the loaded splash, then opens the activity named by nextClassName (none when null).
     * With no ad ever loaded, it goes straight on to that activity so the caller's flow continues.
     */
    public void showAd(String nextClassName, boolean hotStart, int type) {
        if (context == null || nextClassName == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, nextClassName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void destroyAd() {
        context = null;
        listener = null;
    }
}
