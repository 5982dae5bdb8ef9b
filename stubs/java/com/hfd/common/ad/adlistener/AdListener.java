// Plain stand-in for com.hfd.common.ad.adlistener.AdListener (maker's reward-video wrapper listener).
package com.hfd.common.ad.adlistener;

import com.anythink.core.api.ATAdInfo;

public interface AdListener {
    void onLoad();

    void onCloseShowAd();

    void onCloseAd(ATAdInfo adInfo);

    void onFailed(ATAdInfo adInfo);

    void onReward(ATAdInfo adInfo);
}
