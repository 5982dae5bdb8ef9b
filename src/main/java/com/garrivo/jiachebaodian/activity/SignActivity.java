/*
 * Shows a three-column grid of sign pictures for one of three categories chosen by the "type"
 * intent extra. setData first requests an interstitial ad and shows it as soon as it loads. It
 * then sets the title from the type and fetches the pictures from the server, using the type as
 * the subject. The response is converted into a SingData list and handed to initAdapter, which
 * builds the grid. On a request error only a toast appears and the grid stays empty.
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
import com.garrivo.jiachebaodian.adapter.SignAdapter;
import com.garrivo.jiachebaodian.model.SingData;
import com.garrivo.jiachebaodian.model.SingModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignActivity extends BaseActivity {
    private RecyclerView rvList;

    @Override
    protected int setLayout() {
        return R.layout.activity_sign;
    }

    @Override
    protected void setView() {
        setBack();
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        // The ad is shown directly from the load callback, so it can appear while the picture list
        // is still loading. Every other callback is empty, so a failed load has no visible effect.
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
        // A missing extra defaults to 0. Values 0 and 1 pick their own titles, and any other
        // value, for example 2 or -1, takes the last branch. The raw value, not the branch, is
        // still sent as the request subject.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0){
            setTitle("禁令标志");
        }else if (type == 1){
            setTitle("标志、标线");
        }else {
            setTitle("警告标志");
        }
        getDataList(type);
    }

    /**
     * Only one page is requested (page 1, size 100), so a category with more than 100 pictures
     * shows just the first 100.
     */
    private void getDataList(int subject) {
        Map<String,Object> params = new HashMap<>();
        params.put("subject",subject);
        params.put("pageNum",1);
        params.put("pageSize",100);
        HttpBuiler.getBuilder("http://api.example/yg-api/app/driving/getPictureList",params)
                .build()
                .execute(new GenericsCallback<SingModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取题库失败");
                    }

                    @Override
                    public void onResponse(SingModel singModel, int id) {
                        // ConvertUtil unwraps the response model into its data list. A null result
                        // is ignored, which leaves the grid as it was.
                        List<SingData> data = new ConvertUtil<>(SignActivity.this.mContext).convert(singModel);
                        if (data != null){
                            initAdapter(data);
                        }
                    }
                });
    }

    /**
     * Builds a new adapter and a three-span grid on each call, replacing whatever the RecyclerView
     * showed before.
     */
    private void initAdapter(List<SingData> data) {
        SignAdapter signAdapter = new SignAdapter(data);
        rvList.setLayoutManager(new GridLayoutManager(mContext,3));
        rvList.setAdapter(signAdapter);
    }

    @Override
    protected void setClick() {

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
