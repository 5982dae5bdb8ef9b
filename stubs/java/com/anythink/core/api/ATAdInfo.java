// Plain stand-in for the AnyThink ad SDK's com.anythink.core.api.ATAdInfo: the description of a
// shown ad. Ads never fill here, so no instance carries data.
package com.anythink.core.api;

public class ATAdInfo {
}
