// Plain stand-in for the AnyThink ad SDK's com.anythink.nativead.api.ATNativeNetworkListener, with
// the callbacks the app implements.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
