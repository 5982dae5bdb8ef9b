// Replacement for com.hfd.common.model.UpdateData (maker's common library): a newer version on offer;
// isForce 1 = the update is required, 0 = optional.
package com.hfd.common.model;

public class UpdateData {
    private Integer isForce;
    private String url;
    private String versionName;
    private String content;

    public Integer getIsForce() {
        return isForce;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }
}
