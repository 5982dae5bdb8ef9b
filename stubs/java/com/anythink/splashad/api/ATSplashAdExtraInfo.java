// Plain stand-in for the AnyThink ad SDK's com.anythink.splashad.api.ATSplashAdExtraInfo: how a
// splash ad was dismissed. Ads never fill here, so it carries no data.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
