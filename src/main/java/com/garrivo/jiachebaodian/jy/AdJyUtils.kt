/*
 * Singleton of ad helpers: backFromSec is a shared flag that any caller can read or set, and
 * showInsert loads an interstitial for a placement name and shows it as soon as it loads.
 */
package com.garrivo.jiachebaodian.jy

import android.app.Activity
import com.anythink.core.api.AdError
import com.hfd.common.CApplication
import com.hfd.common.ad.myinterface.IntersititialAdListener
import com.hfd.common.ad.util.InterstitialAdUtil

object AdJyUtils {
    /**
     * 是否从二级页面返回
     */
    var backFromSec: Boolean = false

    fun showInsert(context: Activity, placementName: String) {
        // VIP users return before any request is made.
        if (CApplication.getInstance().isVip) return
        InterstitialAdUtil.getInstance().loadAd(
            context,
            placementName,
            object : IntersititialAdListener {
                override fun adLoaded() {
                    InterstitialAdUtil.getInstance().showAd()
                }

                override fun adClose() {
                }

                // Load failures and closes are ignored, so nothing retries and the caller is not
                // told.
                override fun adLoadFail(adError: AdError?) {
                }

            }
        )
    }
}
