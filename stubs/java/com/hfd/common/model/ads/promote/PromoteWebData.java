// Replacement for com.hfd.common.model.ads.promote.PromoteWebData (maker's common library): the
// promotion configuration (entrance image, media web page, switched actions).
package com.hfd.common.model.ads.promote;

import java.util.List;

public class PromoteWebData {
    private int entranceSwitch;
    private int mediaSwitch;
    private String photo;
    private String putLink;
    private List<PromoteAction> promoteActionList;

    public int getEntranceSwitch() {
        return entranceSwitch;
    }

    public int getMediaSwitch() {
        return mediaSwitch;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPutLink() {
        return putLink;
    }

    public List<PromoteAction> getPromoteActionList() {
        return promoteActionList;
    }
}
