// Replacement for com.hfd.common.CApplication of the maker's common library (written from its callers):
// the application base class holding the ad and promotion configuration fetched at start.
package com.hfd.common;

import android.app.Application;

import com.hfd.common.ad.model.AdData;
import com.hfd.common.model.ads.promote.PromoteAction;
import com.hfd.common.model.ads.promote.PromoteWebData;
import com.hfd.common.util.AppManager;

import java.util.ArrayList;
import java.util.List;

public class CApplication extends Application {

    private static CApplication instance;

    /** Set by VipActivity when the user watched the unlocking reward video; MainActivity consumes it. */
    public boolean isVipBack;
    /** Sales channel, read from the app's string resource "app_channnel" when it has one. */
    public String channel = "";

    private List<AdData> adDataList = new ArrayList<>();
    private PromoteWebData promoteWebData;
    private List<PromoteAction> promoteActionLists = new ArrayList<>();
    private String deviceNo;

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppManager.getInstance().attach(this);
        int id = getResources().getIdentifier("app_channnel", "string", getPackageName());
        if (id != 0) {
            channel = getString(id);
        }
    }

    public void setAdDataList(List<AdData> list) {
        adDataList = list == null ? new ArrayList<AdData>() : list;
    }

    private AdData findAd(String name) {
        for (AdData data : adDataList) {
            if (data != null && name != null && name.equals(data.getName())) {
                return data;
            }
        }
        return null;
    }

    /** True when the configuration has an entry of that name with its switch on (1). */
    public boolean isShowAd(String name) {
        AdData data = findAd(name);
        return data != null && data.getAdSwitch() == 1;
    }

    /** The entry's placement id, "" when there is none. */
    public String getPlacementId(String name) {
        AdData data = findAd(name);
        return data == null || data.getPlacementId() == null ? "" : data.getPlacementId();
    }

    public String getSceneId(String name) {
        AdData data = findAd(name);
        return data == null || data.getSceneId() == null ? "" : data.getSceneId();
    }

    public PromoteWebData getPromoteWebData() {
        return promoteWebData;
    }

    public void setPromoteWebData(PromoteWebData promoteWebData) {
        this.promoteWebData = promoteWebData;
    }

    public void setPromoteActionLists(List<PromoteAction> list) {
        promoteActionLists = list == null ? new ArrayList<PromoteAction>() : list;
    }

    /** True when the promotion action of that key is switched on (1). */
    public boolean isOpenPromoteAction(String key) {
        for (PromoteAction action : promoteActionLists) {
            if (action != null && key != null && key.equals(action.getActionKey())) {
                return action.getActionSwitch() == 1;
            }
        }
        return false;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    /** Purchase check: nothing is sold here, so it always answers false. */
    public boolean getIsVip() {
        return false;
    }
}
