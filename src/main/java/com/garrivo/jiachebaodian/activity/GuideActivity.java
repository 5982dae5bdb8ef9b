/*
 * Walks a first-run user through a short sequence of intro pages and then opens the main screen.
 * The postion counter is the only state. Each tap on the next button advances it and swaps the
 * image, title and text. The tap after the last page stores the isGuide flag through SPUtils and
 * replaces this screen with MainActivity. An interstitial ad is shown as soon as one loads.
 */
package com.garrivo.jiachebaodian.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.hfd.common.CApplication;
import com.hfd.common.ad.util.InterstitialAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;

public class GuideActivity extends BaseActivity {

    private ImageView ivBg, imgGuide;
    private TextView tvTitle, tvContent;
    private TextView btnNext;
    /**
     * Counts how many pages have been advanced past the one the layout shows first. Values 0 to 2
     * select the next page, and any other value ends the guide.
     */
    private int postion = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void setView() {
        ivBg = fvbi(R.id.iv_bg);
        tvTitle = fvbi(R.id.tv_guid_title);
        tvContent = fvbi(R.id.tv_guid_content);
        btnNext = fvbi(R.id.btn_guide_next);
    }

    @Override
    protected void setData() {
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
    }

    @Override
    protected void setClick() {
        // btnNext is bound in setView, so setClick must run after setView or there is no view to
        // attach this listener to.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace from 0: tap one shows guid_12 and sets 1, tap two shows guid_13 and sets
                // 2, tap three shows guid_14 and sets 3. Tap four takes the else branch, so four
                // taps leave the guide.
                if (postion == 0) {
                    postion++;
                    ivBg.setImageResource(R.mipmap.guid_12);
                    tvTitle.setText("名师严选");
                    tvContent.setText("严格筛选驾考题目");
                } else if (postion == 1) {
                    postion++;
                    ivBg.setImageResource(R.mipmap.guid_13);
                    tvTitle.setText("押题密卷");
                    tvContent.setText("精准预测 快速提分~");
                } else if (postion == 2) {
                    postion++;
                    ivBg.setImageResource(R.mipmap.guid_14);
                    tvTitle.setText("题型多样");
                    tvContent.setText("全面覆盖多种题型");
                } else {
                    // The flag is written before navigating, and finish removes the guide so that
                    // Back from MainActivity does not return to it.
                    SPUtils.setParam("isGuide", true);
                    toClass(MainActivity.class);
                    finish();
                }
            }
        });
    }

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
