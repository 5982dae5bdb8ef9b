// Plain stand-in for the AnyThink (TopOn/Taku) ad SDK's com.anythink.core.api.ATSDK: no ad network
// is reachable here, so setting the SDK up does nothing.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {

    private ATSDK() {
    }

    /** Accepts the app id and key; there is no ad service to register with. */
    public static void init(Context context, String appId, String appKey) {
    }

    /** Would fetch the ad configuration; nothing to fetch. */
    public static void start() {
    }
}
