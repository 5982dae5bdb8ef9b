/*
 * Shows a feedback form with title and content fields, and shows an interstitial ad as soon as one
 * loads. setView binds the two EditText fields that the submit handler in setClick later reads, so
 * that handler relies on setView having run first. A valid submission clears the form, may record
 * a growth event, shows a success toast and closes the screen. The three ad hooks at the end all
 * use the same "热启动开屏1" key.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.bytedance.applog.AppLog;
import com.hfd.common.CApplication;
import com.hfd.common.ad.util.InterstitialAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.StatusBarUtil;
import com.hfd.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;

public class FeedbackActivity extends BaseActivity {

    private EditText edtTitle, edtContent;

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setView() {
        edtTitle = fvbi(R.id.edt_feedback_title);
        edtContent = fvbi(R.id.edt_feedback_content);
        setBack(com.hfd.common.R.mipmap.img_back_black_bg);
        setTitle("意见反馈", Color.BLACK);
        StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
    }

    @Override
    protected void setData() {
        // The ad is shown only from onInterstitialAdLoaded. A load failure and every later ad
        // event are ignored, so the form stays usable when no ad arrives.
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
        fvbi(R.id.tv_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked before the content, and each check returns early, so only
                // the first problem gets a toast. isEmpty accepts whitespace, so a title of "  "
                // passes.
                if (edtTitle.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("标题不能为空");
                    return;
                }
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("内容不能为空");
                    return;
                }
                edtTitle.setText("");
                edtContent.setText("");
                // The event name is the fixed prefix plus the app_channnel string resource, so a
                // channel value of "x" logs "growth_zhuce_x". Nothing is logged when the flag for
                // that prefix is off.
                if (CApplication.getInstance().isOpenPromoteAction("growth_zhuce_")) {
                    AppLog.onEventV3("growth_zhuce_" + getResources().getString(R.string.app_channnel));
                }
                ToastUtil.showShortToast("提交成功");
                finish();
            }
        });
    }

    /**
     * The placement, scenario and show flag are all looked up in CApplication under one key, which
     * keeps them consistent with the other screens that use the same key.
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
