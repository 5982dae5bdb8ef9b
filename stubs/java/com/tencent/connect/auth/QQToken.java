// Plain stand-in for the QQ Connect SDK's com.tencent.connect.auth.QQToken: the signed-in user's
// token. No QQ client is installed here, so no token is ever issued and nothing is kept.
package com.tencent.connect.auth;

public class QQToken {

    public QQToken(String appId) {
    }

    public void setOpenId(String openId) {
    }

    public void setAccessToken(String accessToken, String expiresIn) {
    }
}
