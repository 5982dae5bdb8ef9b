// Plain stand-in for com.hfd.common.ad.util.CsjAdSparkUtil (maker's ad-attribution start-up): there is
// no attribution SDK here, so it only logs what it was given.
package com.hfd.common.ad.util;

import android.app.Activity;
import android.util.Log;

public class CsjAdSparkUtil {

    public static void initCSJTF(String appId, String channel, Activity activity) {
        Log.i("CsjAdSparkUtil", "attribution not available: appId=" + appId + ", channel=" + channel);
    }
}
