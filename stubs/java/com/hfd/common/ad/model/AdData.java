// Replacement for com.hfd.common.ad.model.AdData (maker's common library): one named ad slot of the
// configuration, with its placement, scene and switch (1 = on).
package com.hfd.common.ad.model;

public class AdData {
    private String name;
    private String placementId;
    private String sceneId;
    private int adSwitch;

    public String getName() {
        return name;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getAdSwitch() {
        return adSwitch;
    }
}
