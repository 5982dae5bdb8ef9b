// Plain stand-in for com.hfd.common.ad.NativeListener (maker's ad wrapper; ads never fill here).
package com.hfd.common.ad;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;

public interface NativeListener {
    void onCloseAd(ATNativeAdView view, ATAdInfo info);
}
