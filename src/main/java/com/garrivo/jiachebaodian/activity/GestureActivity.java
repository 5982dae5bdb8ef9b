/*
 * Shows a two-column grid of traffic police gesture pictures fetched from the server, and shows an
 * interstitial ad whenever one finishes loading. setData starts both the ad load and the network
 * request. The request callback converts the SingModel response into a list of SingData and only
 * then builds the GestureAdapter, so rvList, which is bound in setView, must exist before the
 * response arrives. The screen has no click handling, and a failed request leaves the grid empty
 * and shows a toast.
 */
package com.garrivo.jiachebaodian.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.hfd.common.CApplication;
import com.hfd.common.ad.util.InterstitialAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.net.ConvertUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.GestureAdapter;
import com.garrivo.jiachebaodian.model.SingData;
import com.garrivo.jiachebaodian.model.SingModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GestureActivity extends BaseActivity {

    private RecyclerView rvList;

    @Override
    protected int setLayout() {
        return R.layout.activity_gesture;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("交警手势");
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected void setData() {
        // Same ad flow as the other screens: show the ad on load and ignore every other callback,
        // including a load failure.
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
        // Subject 2 is sent as the "subject" request parameter, and this screen never asks for any
        // other subject.
        getDataList(2);
    }

    /**
     * The subject value goes straight into the parameter map without any checks.
     */
    private void getDataList(int subject) {
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("subject", subject);
        // The result arrives asynchronously through GenericsCallback, which deserializes the body
        // into SingModel using JsonGenericsSerializator.
        HttpBuiler.getBuilder("http://api.example/yg-api/app/driving/getPictureList", parameter).build().execute(new GenericsCallback<SingModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("获取题库失败");
            }

            @Override
            public void onResponse(SingModel response, int id) {
                // When ConvertUtil yields null, initAdapter is skipped, so the RecyclerView keeps
                // no adapter and shows nothing.
                List<SingData> data = new ConvertUtil<List<SingData>>(mContext).convert(response);
                if (data != null) {
                    initAdapter(data);
                }
            }

        });
    }

    /**
     * Both the layout manager and the adapter are set on each call, so a repeated response
     * replaces the previous adapter rather than adding to it. With a span count of 2, four items
     * are laid out as two rows of two.
     */
    private void initAdapter(List<SingData> data) {
        GestureAdapter adapter = new GestureAdapter(data);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvList.setAdapter(adapter);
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
