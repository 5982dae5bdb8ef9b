/*
 * Gates startup on privacy consent, then chains two server requests before choosing the first real
 * screen. On first run, a consent dialog's accept callback records "isFirst" and calls init; later
 * runs call init directly. init starts a progress ticker, initialises the app's SDKs and calls
 * getPromote. getPromote fetches the OAID and promotion settings and then calls getAdInfo whether
 * or not that request succeeds. getAdInfo either shows a cold-start splash ad or falls back to
 * toMain, and both paths pick MainActivity or GuideActivity from the "isGuide" flag.
 */
package com.garrivo.jiachebaodian.activity;

import android.content.Context;
import android.os.Handler;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.hfd.common.CApplication;
import com.hfd.common.ad.model.AdModel;
import com.hfd.common.ad.util.CsjAdSparkUtil;
import com.hfd.common.ad.util.SplashAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.model.ads.promote.PromoteModel;
import com.hfd.common.model.ads.promote.PromoteWebData;
import com.hfd.common.myinterface.PrivacyPolicyInterface;
import com.hfd.common.net.ConvertUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.DeviceIdUtil;
import com.hfd.common.util.PackageUtils;
import com.hfd.common.util.SPUtils;
import com.hfd.common.util.ToastUtil;
import com.hfd.common.view.dialog.PrivacyPolicyDialog;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WelcomeActivity extends BaseActivity {
    private NumberProgressBar npb;
    /**
     * Counts ticks of the ticker in init, increasing by one every 100 ms.
     */
    private int progress = 0;
    /**
     * Created only in init, so it stays null until consent is accepted; onDestroy checks for that.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void setView() {
        npb = fvbi(R.id.npb_welcome);
    }

    @Override
    protected void setData() {
        // The flag becomes true only after consent, so the default false means consent has not yet
        // been given. In that case no SDK is initialised until the dialog's callback runs.
        boolean isFirstInstall = (boolean) SPUtils.getParam("isFirst", false);
        if (!isFirstInstall) {
            PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(mContext, new PrivacyPolicyInterface() {
                @Override
                public void onPrivacyPolicy() {
                    SPUtils.setParam("isFirst", true);
                    init();
                }
            });
            privacyPolicyDialog.show();
        } else {
            init();
        }
    }

    private void init() {
        handler = new Handler();
        // Each run posts itself again, forming a ticker that keeps going until onDestroy removes
        // it.
        runnable = new Runnable() {
            @Override
            public void run() {
                progress += 1;
                npb.setProgress(progress);
                handler.postDelayed(runnable, 100);
            }
        };
        handler.postDelayed(runnable, 100);
        JXJLApplication.getInstance().initLitePal();
        // Stores the first 11 characters of the device id as the device number, which requires the
        // id to have at least 11 characters.
        JXJLApplication.getInstance().setDeviceNo(DeviceIdUtil.getDeviceId(mContext).substring(0, 11));
        JXJLApplication.getInstance().initAdSDK();
        JXJLApplication.getInstance().initWebViewSet();
        JXJLApplication.getInstance().initUmeng();
        CsjAdSparkUtil.initCSJTF(getString(R.string.csj_app_id), getString(R.string.app_channnel), this);
        getPromote();
    }

    /**
     * No request is sent until the OAID callback fires. The received OAID is also saved under
     * "OAID" alongside being sent as a parameter.
     */
    public void getPromote() {
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String s) {
                Map<String, Object> params = new HashMap<>();
                params.put("appId", getResources().getString(R.string.app_id));
                params.put("channelCode", getResources().getString(R.string.app_channnel));
                params.put("packageName", PackageUtils.getPackageName(mContext));
                params.put("oaid", s);
                SPUtils.setParam("OAID", s);
                HttpBuiler.getBuilder("http://api.example/yg-api/advertising/configuration/list", params)
                        .build()
                        .execute(new GenericsCallback<PromoteModel>(new JsonGenericsSerializator()) {

                            // A failed promotion request does not stop startup; the flow still
                            // continues to getAdInfo.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                getAdInfo();
                            }

                            @Override
                            public void onResponse(PromoteModel response, int id) {
                                // Promotion data held by CApplication is replaced only when the
                                // converted result is non-null. getAdInfo runs in either case.
                                PromoteWebData promoteWebData = new ConvertUtil<>(mContext).convert(response);
                                if (promoteWebData != null) {
                                    CApplication.getInstance().setPromoteWebData(promoteWebData);
                                    CApplication.getInstance().setPromoteActionLists(promoteWebData.getPromoteActionList());
                                }
                                getAdInfo();
                            }
                        });
            }
        });
    }

    /**
     * Sends the app id, channel, package name and version code. The returned list is stored in
     * CApplication before the cold-start placement is checked and looked up.
     */
    private void getAdInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getResources().getString(R.string.app_id));
        params.put("channelCode", getResources().getString(R.string.app_channnel));
        params.put("packageName", PackageUtils.getPackageName(mContext));
        params.put("appVersion", PackageUtils.getVersionCode(mContext));
        HttpBuiler.getBuilder("http://api.example/yg-api/app/common/getAdvert",params)
                .build()
                .execute(new GenericsCallback<AdModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("失败");
                        toMain();
                    }

                    @Override
                    public void onResponse(AdModel adModel, int id) {
                        List list = new ConvertUtil<>(mContext).convert(adModel);
                        // An empty or null list, a cold-start placement that is switched off, a
                        // request error, a late load and a no-fill error all fall back to toMain.
                        if (list != null && list.size()>0){
                            CApplication.getInstance().setAdDataList(list);
                            if (CApplication.getInstance().isShowAd("冷启动开屏1")){
                                SplashAdUtil.getInstance().initSplashAd(mContext,
                                        CApplication.getInstance().getPlacementId("冷启动开屏1"),
                                        CApplication.getInstance().getSceneId("冷启动开屏1")
                                        ,new ATSplashExListener(){
                                            @Override
                                            public void onAdLoaded(boolean isTimeout) {
                                                if (isTimeout) {
                                                    // Loaded too late: skip the splash ad
                                                    toMain();
                                                } else {
                                                    // Uses the same isGuide choice as toMain, but the
                                                    // target class name is passed to SplashAdUtil.showAd
                                                    // instead of being started here. This activity then
                                                    // finishes immediately.
                                                    boolean isGuide = (boolean) SPUtils.getParam("isGuide",false);
                                                    if (isGuide){
                                                        SplashAdUtil.getInstance().showAd(MainActivity.class.getName(),false,1);
                                                    }else {
                                                        SplashAdUtil.getInstance().showAd(GuideActivity.class.getName(),false,1);
                                                    }
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onAdShow(ATAdInfo atAdInfo) {

                                            }

                                            @Override
                                            public void onAdClick(ATAdInfo atAdInfo) {

                                            }

                                            @Override
                                            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

                                            }

                                            @Override
                                            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

                                            }

                                            @Override
                                            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                                            }

                                            @Override
                                            public void onAdLoadTimeout() {

                                            }

                                            @Override
                                            public void onNoAdError(AdError adError) {
                                                toMain();
                                            }
                                        });
                                // Loading starts only after initSplashAd has received the listener
                                // above, so its callbacks can fire.
                                SplashAdUtil.getInstance().loadAd();
                            }else {
                                toMain();
                            }
                        }else {
                            toMain();
                        }

                    }
                });
    }

    /**
     * Waits 500 ms before leaving. It then opens MainActivity when isGuide is true and
     * GuideActivity otherwise, including when the flag was never stored, and finishes this
     * activity in both cases.
     */
    private void toMain() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isGuide = (boolean) SPUtils.getParam("isGuide",false);
                if (isGuide){
                    toClass(MainActivity.class);
                    finish();
                }else {
                    toClass(GuideActivity.class);
                    finish();
                }

            }
        }, 500);
    }

    /**
     * Releases the splash ad and stops the progress ticker. The handler is null if init never ran,
     * for example when consent was not given.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SplashAdUtil.getInstance().destroyAd();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void setClick() {

    }

    /**
     * All three ad hooks return empty values here, unlike the other screens, which name the
     * hot-start placement.
     */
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
}
