// Plain stand-in for the AnyThink ad SDK's com.anythink.core.api.AdError: the reason a load failed.
// Ads never fill here, so the default error says just that.
package com.anythink.core.api;

public class AdError {

    private final String desc;

    public AdError() {
        this("No fill: ads are not available in this build");
    }

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "AdError{" + desc + "}";
    }
}
