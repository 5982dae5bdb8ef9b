// Plain stand-in for com.hfd.common.ad.util.InterstitialAdUtil (maker's interstitial ad wrapper):
// no ad network here, so every load reports "no fill" to the caller's listener on the main thread.
package com.hfd.common.ad.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.hfd.common.ad.myinterface.IntersititialAdListener;

public class InterstitialAdUtil {

    private static final InterstitialAdUtil INSTANCE = new InterstitialAdUtil();

    public static InterstitialAdUtil getInstance() {
        return INSTANCE;
    }

    public void loadAd(Activity activity, String name, final ATInterstitialListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(new AdError());
                }
            }
        });
    }

    public void loadAd(Activity activity, String name, final IntersititialAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adLoadFail(new AdError());
                }
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showAd() {
    }
}
