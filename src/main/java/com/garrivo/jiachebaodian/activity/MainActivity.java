/*
 * Builds the two-tab home screen and makes sure two question banks are cached in the LitePal
 * database. setView must run before setData, because setData uses the navigation bar and image
 * view it binds. setData requests an interstitial ad and clears stored questions when the first
 * bank's flag is unset. It then starts both bank downloads, shows or hides the promotion entrance
 * image and builds the navigation bar. Each download is guarded by its own stored flag, which is
 * set only when a non-empty list arrives, so a failed or empty download is retried on the next
 * setData. onResume can request another interstitial and load the promotion page into the WebView.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.hfd.common.CApplication;
import com.hfd.common.ad.util.InterstitialAdUtil;
import com.hfd.common.ad.util.WebAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.net.ConvertUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ImageLoaderManager;
import com.hfd.common.util.SPUtils;
import com.hfd.common.util.ToastUtil;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.fragment.MineFragment;
import com.garrivo.jiachebaodian.fragment.ThirdFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.QuestionModel;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.LitePal;

public class MainActivity extends BaseActivity {

    private EasyNavigationBar navigationBar;
    private WebView webView;
    private ImageView imgWebView;
    /**
     * Parallel by index with normalIcon, selectIcon and fragments: index 0 is the study tab and
     * index 1 the mine tab, so all four must keep the same length and order.
     */
    private final String[] tabText = {
            "学习考试",
            "我的"};
    //未选中icon
    private final int[] normalIcon = {
            R.mipmap.icon_study_nornal,
            R.mipmap.icon_mine_normal};
    //选中时icon
    private final int[] selectIcon = {
            R.mipmap.icon_study_select,
            R.mipmap.icon_mine_select};
    /**
     * Filled in setData in tab order; the navigation bar shows fragments.get(i) for tab i.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Binds the views from the layout returned by setLayout; the fields stay null until this runs.
     */
    @Override
    protected void setView() {
        navigationBar = fvbi(R.id.navigationBar);
        webView = fvbi(R.id.webview);
        imgWebView = fvbi(R.id.img_start_webView);
    }

    @Override
    protected void setData() {
        // The ad is shown as soon as it loads. Every other callback is empty, so a failed load is
        // ignored and never retried here.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new ATInterstitialListener() {

            @Override
            public void onInterstitialAdLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });

        //判断题库是否已经下载了，未下载，清理数据库
        boolean isDownlaodData1 = (boolean) SPUtils.getParam("isDownlaodData1", false);
        if (!isDownlaodData1) {
            // Removes every QuestionData row, whatever its type, so rows cached by getBaseData4
            // are cleared too while this flag is unset, and its flag is reset so they are fetched
            // again. It runs before either request is issued, so it cannot wipe rows saved by the
            // downloads started just below.
            LitePal.deleteAll(QuestionData.class);
            SPUtils.setParam("isDownlaodData4", false);
        }
        // Both requests are issued at once and may finish in either order. Only the type_5
        // download shows a progress dialog; the type_6 one runs silently.
        getBaseData1("type_6");
        getBaseData4("type_5");
        // When no promotion data is present, the image keeps the visibility set in the layout. An
        // entrance switch of 1 loads the photo and shows it; any other value hides it.
        if (CApplication.getInstance().getPromoteWebData() != null) {
            if (CApplication.getInstance().getPromoteWebData().getEntranceSwitch() == 1) {
                ImageLoaderManager.loadImage(mContext, CApplication.getInstance().getPromoteWebData().getPhoto(), imgWebView);
                imgWebView.setVisibility(View.VISIBLE);
            } else {
                imgWebView.setVisibility(View.GONE);
            }
        }


        // Added in the same order as tabText, so the study tab opens ThirdFragment and the mine
        // tab opens MineFragment.
        fragments.add(new ThirdFragment());
        fragments.add(new MineFragment());
        // Each builder call only records a setting, and build() must come last to apply them;
        // canScroll(false) turns off swiping between the two tabs.
        navigationBar.titleItems(tabText)
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .selectIconItems(selectIcon)
                .normalIconItems(normalIcon)
                .canScroll(false)
                .msgPointLeft(-10)                              //消息提示的左边距
                .msgPointTop(-10)                               //消息提示的上边距
                .msgPointTextSize(9)                            //消息字体
                .msgPointSize(18)
                .setMsgPointColor(Color.parseColor("#FF8787"))
                .mode(0)
                .selectTextColor(Color.parseColor("#7DD35B"))// 文字选中颜色
                .normalTextColor(Color.parseColor("#7F8492"))// 文字未选中颜色
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {

                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        InterstitialAdUtil.getInstance().loadAd(MainActivity.this, "插屏", new ATInterstitialListener() {

                            @Override
                            public void onInterstitialAdLoaded() {
                                InterstitialAdUtil.getInstance().showAd();
                            }

                            @Override
                            public void onInterstitialAdLoadFail(AdError adError) {

                            }

                            @Override
                            public void onInterstitialAdClicked(ATAdInfo entity) {

                            }

                            @Override
                            public void onInterstitialAdShow(ATAdInfo entity) {

                            }

                            @Override
                            public void onInterstitialAdClose(ATAdInfo entity) {

                            }

                            @Override
                            public void onInterstitialAdVideoStart(ATAdInfo entity) {

                            }

                            @Override
                            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                            }

                            @Override
                            public void onInterstitialAdVideoError(AdError adError) {

                            }
                        });
                        return false;
                    }


                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {

                        return false;
                    }
                })
                .build();
    }

    /**
     * 获取基础数据
     */
    private void getBaseData1(String type) {
        boolean isDownlaodData1 = (boolean) SPUtils.getParam("isDownlaodData1", false);
        if (!isDownlaodData1) {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNum", "1");
            params.put("pageSize", "5000");
            params.put("type", type);
            HttpBuiler.getBuilder("https://question-api.example/yg-api/app/driving/getQuestions", params)
                    .build()
                    .execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The flag stays false, so the next setData clears the table again and
                            // repeats both downloads.
                            ToastUtil.showShortToast("获取题库失败");
                        }

                        @Override
                        public void onResponse(QuestionModel response, int id) {
                            // A null or empty conversion leaves the flag unset and saves nothing,
                            // so the bank is fetched again next time.
                            List<QuestionData> questionList = new ConvertUtil<QuestionData>(mContext).convert(response);
                            if (questionList != null && questionList.size() > 0) {
                                // The flag is written before the rows are saved one by one with
                                // LitePal's save().
                                SPUtils.setParam("isDownlaodData1", true);
                                for (QuestionData data : questionList) {
                                    data.save();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取基础数据
     */
    private void getBaseData4(String type) {
        boolean isDownlaodData4 = (boolean) SPUtils.getParam("isDownlaodData4", false);
        if (!isDownlaodData4) {
            showDialog("提示", "获取基础数据中，请稍后...");
            Map<String, Object> params = new HashMap<>();
            params.put("pageNum", "1");
            params.put("pageSize", "5000");
            params.put("type", type);
            HttpBuiler.getBuilder("https://question-api.example/yg-api/app/driving/getQuestions", params)
                    .build()
                    .execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmiss();
                            ToastUtil.showShortToast("获取题库失败");
                        }

                        @Override
                        public void onResponse(QuestionModel response, int id) {
                            List<QuestionData> questionList = new ConvertUtil<QuestionData>(mContext).convert(response);
                            if (questionList != null && questionList.size() > 0) {
                                SPUtils.setParam("isDownlaodData4", true);
                                for (QuestionData data : questionList) {
                                    data.save();
                                }
                            }
                            // Dismissed even when the list is empty, so the dialog never outlives
                            // the response.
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
     * The three ad hooks below all look up the same key, so the placement, the scenario and the
     * on/off switch describe one ad slot.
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

    /**
     * Runs on every resume, including the first one after setData.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the ad is requested, so each time it is set only one
        // interstitial is requested.
        if (JXJLApplication.getInstance().isBack) {
            JXJLApplication.getInstance().isBack = false;
            InterstitialAdUtil.getInstance().loadAd(this, "插屏", new ATInterstitialListener() {

                @Override
                public void onInterstitialAdLoaded() {
                    InterstitialAdUtil.getInstance().showAd();
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {

                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {

                }
            });
        }

        // This runs on every resume while the media switch is 1, so initWebView is called again
        // each time. It is given a newly constructed DisplayMetrics that is not filled from the
        // display.
        if (CApplication.getInstance().getPromoteWebData() != null) {
            if (CApplication.getInstance().getPromoteWebData().getMediaSwitch() == 1) {
                WebAdUtil.getInstance().initWebView(webView, mContext,
                        new DisplayMetrics(),
                        CApplication.getInstance().getPromoteWebData().getPutLink(),
                        getString(R.string.app_id),
                        getString(R.string.app_channnel),
                        getString(R.string.app_name));
            }
        }
    }
}
