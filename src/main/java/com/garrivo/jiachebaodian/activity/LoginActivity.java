/*
 * Offers WeChat and QQ sign-in on one screen, plus a cancel button that closes it. setData calls
 * regToWx, which registers the app with WeChat and creates the api handle the WeChat button later
 * uses to send an authorization request. A receiver re-registers the app whenever WeChat
 * broadcasts a refresh, and onDestroy removes that receiver. The QQ button builds a Tencent
 * instance, logs in, stores the returned openid and token on that instance and then requests the
 * user profile. onActivityResult hands the QQ result back to the SDK so its listeners fire. Every
 * result in this class is only written to the log.
 */
package com.garrivo.jiachebaodian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import com.hfd.common.CApplication;
import com.hfd.common.base.BaseActivity;
import com.garrivo.jiachebaodian.R;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * A new instance is created on each QQ button tap. The login callback reuses this field to
     * store the openid and token, so the later profile request reads the same instance.
     */
    private Tencent mTencent;

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void setView() {
    }

    @Override
    protected void setData() {
        regToWx();
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //微信登录
        fvbi(R.id.ll_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks WeChat for authorization with the snsapi_userinfo scope. The state string
                // is returned with the response. api stays null until setData has run regToWx.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_jiakaobaodian";
                api.sendReq(req);
            }
        });
        //QQ登录
        fvbi(R.id.ll_login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap replaces any earlier instance before login starts with the scope string
                // "all".
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
                mTencent.login(LoginActivity.this, "all", new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Log.e("qqlogin1", "onComplete");
                        JSONObject jsonObject = null;
                        String openID = null;
                        String expires_in = null;
                        String access_token = null;
                        try {
                            // The result object is parsed from its string form. expires_in is read
                            // as an int and turned back into text, so 7776000 becomes "7776000",
                            // because setAccessToken takes it as a string. A missing key raises
                            // JSONException, which is rethrown unchecked.
                            jsonObject = new JSONObject(o.toString());
                            openID = jsonObject.getString("openid");
                            access_token = jsonObject.getString("access_token");
                            expires_in = jsonObject.getInt("expires_in") + "";
                            mTencent.setOpenId(openID);
                            mTencent.setAccessToken(access_token, expires_in);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                        // The token is read from mTencent after the setters above have run, so the
                        // profile request carries the openid and access token that were just
                        // stored.
                        QQToken qqToken = mTencent.getQQToken();
                        UserInfo info = new UserInfo(LoginActivity.this, qqToken);
                        info.getUserInfo(new IUiListener() {
                            @Override
                            public void onComplete(Object o) {
                                Log.e("qqlogin1", o.toString());
                            }

                            @Override
                            public void onError(UiError uiError) {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onWarning(int i) {

                            }
                        });
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e("qqlogin1", uiError.toString());
                    }

                    @Override
                    public void onCancel() {
                        Log.e("qqlogin1", "onCancel");
                    }

                    @Override
                    public void onWarning(int i) {
                        Log.e("qqlogin1", "onWarning");
                    }
                });
            }
        });
    }

    /**
     * Set in regToWx and used by both the WeChat button and the refresh receiver.
     */
    private IWXAPI api;
    /**
     * Kept so that onDestroy can unregister the same receiver instance that regToWx registered.
     */
    private BroadcastReceiver wxReceiver;

    /**
     * 注册微信
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Registers the app again whenever WeChat broadcasts its refresh action. The receiver
        // keeps a reference to api, and onDestroy unregisters it.
        registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are forwarded to Tencent.onActivityResultData. Every
        // result, forwarded or not, still reaches the superclass call below.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    Log.e("qqlogin", "complete");
                }

                @Override
                public void onError(UiError uiError) {
                    Log.e("qqlogin", uiError.toString());
                }

                @Override
                public void onCancel() {
                    Log.e("qqlogin", "cancel");
                }

                @Override
                public void onWarning(int i) {
                    Log.e("qqlogin", "warning");
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the same ad configuration key as the other screens.
     */
    @Override
    protected String getPlacementId() {
        return CApplication.getInstance().getPlacementId("热启动开屏1");
    }

    @Override
    protected String getScenarioId() {
        return CApplication.getInstance().getSceneId("热启动开屏1");
    }

    @Override
    protected boolean isShowAd() {
        return CApplication.getInstance().isShowAd("热启动开屏1");
    }
}
