// Plain stand-in for the AnyThink ad SDK's com.anythink.nativead.api.ATNativeAdView: the container
// a native ad is drawn into. Ads never fill here, so it is a plain FrameLayout (usable in layouts).
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
