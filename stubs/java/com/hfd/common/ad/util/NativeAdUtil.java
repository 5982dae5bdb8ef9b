// Plain stand-in for com.hfd.common.ad.util.NativeAdUtil (maker's native ad wrapper): no ad network
// here, so a load reports "no fill" on the main thread and the ad view stays empty.
package com.hfd.common.ad.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.hfd.common.ad.NativeListener;

public class NativeAdUtil {

    public void loadNativeAd(Context context, String name, int width, int height, ATNativeAdView adView,
                             final ATNativeNetworkListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdLoadFail(new AdError());
                }
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showNativeAd(String name, NativeListener listener) {
    }

    /** Nothing was shown, so there is nothing to free. */
    public void destroyAd() {
    }
}
