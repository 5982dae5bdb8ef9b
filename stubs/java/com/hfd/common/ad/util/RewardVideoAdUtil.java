// Plain stand-in for com.hfd.common.ad.util.RewardVideoAdUtil (maker's reward video wrapper): no ad
// network here, so a load reports onFailed on the main thread.
package com.hfd.common.ad.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hfd.common.ad.adlistener.AdListener;

public class RewardVideoAdUtil {

    private static final RewardVideoAdUtil INSTANCE = new RewardVideoAdUtil();

    public static RewardVideoAdUtil getInstance() {
        return INSTANCE;
    }

    public void loadAd(String name, Context context, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(null);
                }
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showAd(Activity activity) {
    }
}
