// Plain stand-in for the AnyThink ad SDK's com.anythink.core.api.AdError: the reason a load failed.
// Ads never fill here, so no instance carries data.
package com.anythink.core.api;

public class AdError {
}
