/*
 * Hosts the app's four-tab home screen and fetches the question bank when it is not stored yet.
 * setData starts a version check and two asynchronous question downloads into the LitePal
 * QuestionData table, each guarded by its own SharedPreferences flag. It then shows or hides the
 * promotion entrance image and builds the bottom navigation bar from parallel arrays of titles,
 * icons and fragments. onResume reads flags held on the application singletons to choose, after a
 * return from another screen, between posting an EventBus event and loading an interstitial ad.
 */
package com.fensalin.baokaotong.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.AdError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.hfd.common.CApplication;
import com.hfd.common.ad.myinterface.IntersititialAdListener;
import com.hfd.common.ad.util.InterstitialAdUtil;
import com.hfd.common.ad.util.WebAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.dialog.UpdateDialog;
import com.hfd.common.model.UpdateData;
import com.hfd.common.model.UpdateModel;
import com.hfd.common.myinterface.UpdateListener;
import com.hfd.common.net.ConvertUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.AppManager;
import com.hfd.common.util.ImageLoaderManager;
import com.hfd.common.util.PackageUtils;
import com.hfd.common.util.SPUtils;
import com.hfd.common.util.ToastUtil;
import com.next.easynavigation.view.EasyNavigationBar;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.fragment.CertificateFragment;
import com.garrivo.jiachebaodian.fragment.MineFragment;
import com.garrivo.jiachebaodian.fragment.RankFragment;
import com.garrivo.jiachebaodian.fragment.ThirdFragment;
import com.garrivo.jiachebaodian.jy.AdJyUtils;
import com.garrivo.jiachebaodian.model.EventType;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.QuestionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class MainActivity extends BaseActivity {

    private EasyNavigationBar navigationBar;
    /**
     * Promotional web content; it is set up in onResume only while the promote data's media switch
     * is 1.
     */
    private WebView webView;
    /**
     * Promotion entrance image: shown with the promote photo when the entrance switch is 1, hidden
     * for any other value, and left as the layout sets it when there is no promote data.
     */
    private ImageView imgWebView;

    /**
     * Position i of tabText, normalIcon, selectIcon and fragments describes one tab, so all four
     * must keep the same length and order.
     */
    private final String[] tabText = {"学习考试", "挑战榜单", "报考拿证", "我的"};

    //未选中icon
    private final int[] normalIcon = {R.mipmap.icon_study_normal, R.mipmap.icon_chan_normal, R.mipmap.icon_cer_normal, R.mipmap.icon_mine_normal};
    //选中时icon
    private final int[] selectIcon = {R.mipmap.icon_study_select, R.mipmap.icon_chan_select, R.mipmap.icon_cer_select, R.mipmap.icon_mine_select};
    //Fragment集合
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);
        webView = fvbi(R.id.webview);
        imgWebView = fvbi(R.id.img_start_webView);
    }

    @Override
    protected void setData() {
        // The version check is asynchronous, and its result arrives independently of the question
        // downloads started below.
        update();
        // The flag becomes true only after a non-empty type_6 response is saved. Until then, every
        // launch clears the QuestionData table first, including rows saved by getBaseData4, so
        // rows from an earlier attempt are not kept twice; their flag is reset to fetch them again.
        boolean isDownlaodData1 = (boolean) SPUtils.getParam("isDownlaodData1", false);
        if (!isDownlaodData1) {
            //先删除数据
            LitePal.deleteAll(QuestionData.class);
            SPUtils.setParam("isDownlaodData4", false);
        }
        //题库数据在APP首界面进行下载
        getBaseData1("type_6");
        // Both calls start at once, and each returns without a request when its flag is already
        // true; with isDownlaodData1 true and isDownlaodData4 false, only type_5 is fetched.
        getBaseData4("type_5");

        // When the application holds no promote data, neither branch runs and the image keeps its
        // layout visibility.
        if(CApplication.getInstance().getPromoteWebData() != null){
            if(CApplication.getInstance().getPromoteWebData().getEntranceSwitch() == 1){
                ImageLoaderManager.loadImage(mContext,CApplication.getInstance().getPromoteWebData().getPhoto(),imgWebView);
                imgWebView.setVisibility(View.VISIBLE);
            }else{
                imgWebView.setVisibility(View.GONE);
            }
        }
        /*添加Fragment到集合*/
        fragments.add(new ThirdFragment());
        fragments.add(new RankFragment());
        fragments.add(new CertificateFragment());
        fragments.add(new MineFragment());
        navigationBar.titleItems(tabText)//设置tab文字
                .fragmentList(fragments)//设置Fragment
                .fragmentManager(getSupportFragmentManager())//FragmentManager
                .selectIconItems(selectIcon)
                .normalIconItems(normalIcon)
                .canScroll(false)
                .msgPointLeft(-10) //消息提示的位置
                .msgPointTop(-10)
                .msgPointTextSize(9)
                .msgPointSize(18)
                .setMsgPointColor(Color.parseColor("#FF8787"))
                .mode(0)//模式（平分模式和添加模式）
                .selectTextColor(Color.parseColor("#7DD35B"))//选中字体颜色
                .normalTextColor(Color.parseColor("#7F8492"))//未选中字体颜色
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        LogUtils.e("position:" + position);
                        // Every tab tap requests an interstitial under this scene name; the tapped
                        // position is only logged.
                        AdJyUtils.INSTANCE.showInsert(MainActivity.this, "插屏");
                        //true:切换 false:不切换
                        return false;
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        // Tapping the tab that is already selected adds no behaviour.
                        return false;
                    }
                })
                .build();
    }

    /**
     * 程序升级, 如果后台状态码为 0 或者 1, 则显示升级提示
     */
    private void update() {
        // The request identifies this build by app id, channel, package name and version code.
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getString(R.string.appId));
        params.put("channelCode", CApplication.getInstance().channel);
        params.put("packageName", PackageUtils.getPackageName(mContext));
        params.put("appVersion", PackageUtils.getVersionCode(mContext));
        HttpBuiler.getBuilder("https://quiz.example/yg-api/app/package/getPromote", params)
                .build()
                .execute(new GenericsCallback<UpdateModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.json(e);
                        // On error the check is only logged and the app continues without an
                        // update prompt.
                        dissmiss();
                    }

                    @Override
                    public void onResponse(UpdateModel response, int id) {
                        ConvertUtil convertUtil = new ConvertUtil(mContext);
                        // ConvertUtil unwraps the response into its payload; a null payload or a
                        // null isForce means no prompt.
                        UpdateData updateData = (UpdateData) convertUtil.convert(response);
                        if (updateData != null && updateData.getIsForce() != null) {
                            int isForce = updateData.getIsForce();
                            // Only isForce 0 and 1 show the dialog; for example 2 or -1 falls
                            // through to dissmiss with nothing shown. Both values open the same
                            // dialog here, and any difference between them rests with
                            // UpdateDialog, which receives updateData.
                            if (isForce == 0 || isForce == 1) {
                                new UpdateDialog(mContext, updateData, new UpdateListener() {
                                    @Override
                                    public void exit() {
                                        // Declining the update exits through AppManager instead of
                                        // just closing the dialog.
                                        AppManager.getInstance().appExit();
                                    }

                                    @Override
                                    public void update() {
                                        // The update URL is handed to whichever app handles
                                        // ACTION_VIEW for it.
                                        Uri uri = Uri.parse(updateData.getUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void dismiss() {

                                    }
                                }).show();
                            }
                        }
                        // dissmiss runs on every successful response, whether or not the dialog
                        // was shown.
                        dissmiss();
                    }
                });
    }


    /***获取题库数据**/
    private void getBaseData1(String contentCode) {
        //题库数据是否下载过
        boolean isDownlaodData = (boolean) SPUtils.getParam("isDownlaodData1", false);
        // Once type_6 has been stored, no request is made at all.
        if (!isDownlaodData) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNum", "1");
            // A single request for page 1 of at most 5000 questions, so any questions past the
            // first page are never fetched.
            params.put("pageSize", "5000");
            //根据门类返回不同的数据
            params.put("type", contentCode);

            HttpBuiler.getBuilder("https://quiz.example/yg-api/app/driving/getQuestions", params)
                    .build()
                    .execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failure leaves isDownlaodData1 false, so the next launch clears the
                            // table and fetches both categories again.
                            ToastUtil.showShortToast("获取题库失败");
                        }

                        @Override
                        public void onResponse(QuestionModel response, int id) {
                            ConvertUtil convertUtil = new ConvertUtil(mContext);
                            List<QuestionData> questionDatas = (List<QuestionData>) convertUtil.convert(response);
                            // An empty or null list counts as a failure and leaves the flag false.
                            if (questionDatas != null && questionDatas.size() > 0) {
                                // The flag is set before the rows are written, and each question
                                // is saved with its own insert.
                                SPUtils.setParam("isDownlaodData1", true);
                                for (QuestionData questionData : questionDatas) {
                                    questionData.save();
                                }
                            }
                        }
                    });
        }
    }


    /***获取题库数据, 下载时显示进度框**/
    private void getBaseData4(String contentCode) {
        //题库数据是否下载过
        boolean isDownlaodData = (boolean) SPUtils.getParam("isDownlaodData4", false);
        if (!isDownlaodData) {
            //开启进度框进行后台等待操作
            showDialog("提示", "获取基础数据中，请稍后...");
            Map<String, Object> params = new HashMap<>();
            params.put("pageNum", "1");
            params.put("pageSize", "5000");
            //根据门类返回不同的数据
            params.put("type", contentCode);

            HttpBuiler.getBuilder("https://quiz.example/yg-api/app/driving/getQuestions", params)
                    .build()
                    .execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmiss();
                            ToastUtil.showShortToast("获取题库失败");
                        }

                        @Override
                        public void onResponse(QuestionModel response, int id) {
                            ConvertUtil convertUtil = new ConvertUtil(mContext);
                            List<QuestionData> questionDatas = (List<QuestionData>) convertUtil.convert(response);
                            if (questionDatas != null && questionDatas.size() > 0) {
                                // This flag survives later launches only while isDownlaodData1 is
                                // true; otherwise setData resets it and type_5 is downloaded
                                // again.
                                SPUtils.setParam("isDownlaodData4", true);
                                for (QuestionData questionData : questionDatas) {
                                    questionData.save();
                                }
                            }
                            // Closed even for an empty list, which leaves the flag false for the
                            // next launch.
                            dissmiss();
                        }
                    });
        }
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    /**
     * The three ad hooks look up the same scene name, so placement, scenario and the on/off switch
     * come from one configuration entry.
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

    @Override
    public void onResume() {
        super.onResume();
        // isBack is cleared on each resume of this screen.
        if (JXJLApplication.getInstance().isBack) {
            JXJLApplication.getInstance().isBack = false;
        }

        if(CApplication.getInstance().getPromoteWebData() != null){
            // The web view is initialized again on each resume while the media switch is 1, with a
            // new DisplayMetrics and the app id, channel and base URL from resources.
            if(CApplication.getInstance().getPromoteWebData().getMediaSwitch() == 1){
                WebAdUtil.getInstance().initWebView(webView,mContext,new DisplayMetrics(),CApplication.getInstance().getPromoteWebData().getPutLink()
                        ,getString(R.string.appId),CApplication.getInstance().channel,getString(R.string.baseUrl));
            }
        }


        // The flag is cleared at once, so the next resume takes the else branch unless something
        // sets it again.
        if (AdJyUtils.INSTANCE.getBackFromSec()) {
            Log.e("jy", "二级界面回来,包括从VIP界面回来");
            AdJyUtils.INSTANCE.setBackFromSec(false);
            // VIP and non-VIP users both post an EventType when isVipBack is set; only a non-VIP
            // user with isVipBack false gets an interstitial.
            if (CApplication.getInstance().getIsVip()) {
                Log.e("jy", "开通了vip");

                //开通了vip
                if (CApplication.getInstance().isVipBack) {
                    Log.e("jy", "如果看了激励视频,跳转对应界面");
                    // isVipBack is cleared before posting, so one set of the flag yields one
                    // event.
                    CApplication.getInstance().isVipBack = false;
                    EventBus.getDefault().post(new EventType());
                }
            } else {
                Log.e("jy", "没开,归为从二级界面返回弹插屏");

                if (CApplication.getInstance().isVipBack) {
                    Log.e("jy", "如果看了激励视频,跳转对应界面");
                    CApplication.getInstance().isVipBack = false;
                    EventBus.getDefault().post(new EventType());
                } else {
                    Log.e("jy", "弹插屏");
                    // The ad is loaded on demand and shown from adLoaded; close and load failure
                    // only log.
                    InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
                        @Override
                        public void adClose() {
                            LogUtils.e("adClose:");
                            Log.e("jy", "弹插屏 adClose");
                        }

                        @Override
                        public void adLoaded() {
                            Log.e("interstitial2", "3");
                            InterstitialAdUtil.getInstance().showAd();

                            AdJyUtils.INSTANCE.setBackFromSec(false);

                            LogUtils.e("adLoaded:");
                            Log.e("jy", "弹插屏 adLoaded");
                        }

                        @Override
                        public void adLoadFail(AdError error) {
                            LogUtils.e("adLoadFail:");
                            Log.e("jy", "弹插屏 adLoadFail");
                        }
                    });
                }
            }
        } else {
            Log.e("jy", "不是二级界面回来");
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back exits the app through AppUtils instead of finishing just
        // this activity.
        AppUtils.exitApp();
    }
}
