// Plain stand-in for com.hfd.common.ad.util.SplashAdUtil (maker's splash ad wrapper): no ad network
// here, so a load reports onNoAdError on the main thread.
package com.hfd.common.ad.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashExListener;

public class SplashAdUtil {

    private static final SplashAdUtil INSTANCE = new SplashAdUtil();

    private ATSplashExListener listener;

    public static SplashAdUtil getInstance() {
        return INSTANCE;
    }

    public void initSplashAd(Context context, String placementId, String sceneId, ATSplashExListener listener) {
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

    /** Nothing was loaded, so there is nothing to show. */
    public void showAd(String nextClassName, boolean hotStart, int type) {
    }

    public void destroyAd() {
        listener = null;
    }
}
