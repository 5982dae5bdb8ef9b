/*
 * Receives WeChat Open SDK callbacks for the app. setData creates the API handle and passes it the
 * launching intent, and onNewIntent passes any later intent, so the SDK calls onReq or onResp
 * here. A successful response is treated as a login authorization: its code is posted to the
 * backend along with the app id, the package name and any stored OAID. Two private helpers chain a
 * direct OAuth path, in which getAccess_token trades a code for a token and getUserMesg stores the
 * profile.
 */
package com.garrivo.jiachebaodian.wxapi;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.PackageUtils;
import com.hfd.common.util.SPUtils;
import com.hfd.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.QuestionModel;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * SDK handle, null until setData creates it; onNewIntent relies on it already being set.
     */
    private IWXAPI mWeixinAPI;

    @Override
    protected void setView() {

    }

    @Override
    protected String getPlacementId() {
        return null;
    }

    @Override
    protected String getScenarioId() {
        return null;
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_wxentry;
    }
    @Override
    protected void setData() {
        mWeixinAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Dispatching the launching intent is what delivers the first result to onReq or onResp.
        mWeixinAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the result being handled when
        // this activity is reused instead of recreated.
        setIntent(intent);
        mWeixinAPI.handleIntent(intent, this);//必须调用此句话
    }

    // 微信发送请求到第三方应用时，会回调到该方法

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the screen just closes.
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法

    @Override
    public void onResp(BaseResp resp) {

        Log.e("-----", "errStr: " + resp.errStr);
        Log.e("-----", "openId: " + resp.openId);
        Log.e("-----", "transaction: " + resp.transaction);
        Log.e("-----", "errCode: " + resp.errCode);
        Log.e("-----", "getType: " + resp.getType());
        Log.e("-----", "checkArgs: " + resp.checkArgs());

        // Every branch ends in finish, so the activity closes after any result.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:

                // The cast assumes a successful response comes from a SendAuth login request,
                // whose code is the one-time authorization code.
                SendAuth.Resp codeResp = (SendAuth.Resp) resp;

                Map<String, Object> map = new HashMap<>();
                map.put("code", codeResp.code);
                map.put("appId", getResources().getString(R.string.app_id));
                map.put("packageName", PackageUtils.getPackageName(mContext));
                // OAID defaults to an empty string when nothing is stored and is sent only when
                // non-empty, so a missing value leaves the map with three keys.
                String oaid = (String) SPUtils.getParam("OAID", "");
                if (!"".equals(oaid)) map.put("oaid", oaid);

                String url = "https://api.example/yg-api/yg-api/wechatApp/getAccessToken";

                HttpBuiler.getBuilder(url, map)
                        .build()
                        .execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dissmiss();
                                ToastUtil.showShortToast(e.getMessage());
                            }

                            @Override
                            public void onResponse(QuestionModel response, int id) {

                                Log.e("--------", "code response: " + new Gson().toJson(response));

                                dissmiss();

                            }
                        });


                finish();

                break;
            // Cancellation and denial are logged with their error code and otherwise treated like
            // the default case.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("--------", "codeeee: " + resp.errCode);
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("--------", "codeeee: " + resp.errCode);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Exchanges an authorization code for an access token with a GET to WeChat's OAuth endpoint,
     * using grant_type=authorization_code.
     */
    private void getAccess_token(String code) {

        //此接口需要https请求
        HttpBuiler.getBuilder("https://api.weixin.qq.com/sns/oauth2/access_token" + "?" +
                "appid=" + "YOUR_WECHAT_APP_ID" +
                "&secret=" + "YOUR_WECHAT_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code", null)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(String response, int id) {

                        JSONObject object = null;
                        try {
                            object = new JSONObject(response);
                            // getString throws when openid or access_token is missing, as in an
                            // error reply, so the catch skips the profile request.
                            String openid = object.getString("openid").toString().trim();
                            String access_token = object.getString("access_token").toString().trim();
                            getUserMesg(access_token, openid);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Fetches the user's profile using the token and openid passed on from getAccess_token.
     */
    private void getUserMesg(String access_token, String openid) {
        //此接口也需要https请求
        HttpBuiler.getBuilder("https://api.weixin.qq.com/sns/userinfo" + "?" +
                "access_token=" + access_token +
                "&openid=" + openid, null)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("------", "全部数据: " + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Profile values are persisted through SPUtils under the keys
                            // nickname, openid, headimgurl and sex, with sex stored as an int.
                            SPUtils.setParam("nickname", object.getString("nickname"));
                            SPUtils.setParam("openid", object.getString("openid"));
                            SPUtils.setParam("headimgurl", object.getString("headimgurl"));
                            SPUtils.setParam("sex", object.getInt("sex"));

                            // finish is reached only when all four fields parse; if a key is
                            // missing, the exception is rethrown unchecked from the callback.
                            finish();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


}
