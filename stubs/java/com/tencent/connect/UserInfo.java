// Plain stand-in for the QQ Connect SDK's com.tencent.connect.UserInfo: fetches the signed-in QQ
// user's profile. No QQ client is installed here, so the request answers onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.notInstalled(listener);
    }
}
