// Plain stand-in for the AnyThink ad SDK's com.anythink.core.api.ATNetworkConfirmInfo: the details
// of a download an ad asks to confirm. Ads never fill here, so it carries no data.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
