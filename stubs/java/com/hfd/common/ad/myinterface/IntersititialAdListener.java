// Plain stand-in for com.hfd.common.ad.myinterface.IntersititialAdListener (maker's ad wrapper).
package com.hfd.common.ad.myinterface;

import com.anythink.core.api.AdError;

public interface IntersititialAdListener {
    void adLoaded();

    void adClose();

    void adLoadFail(AdError error);
}
