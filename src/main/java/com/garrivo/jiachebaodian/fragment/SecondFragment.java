/*
 * Hosts two ExamRecordsFragment pages, for 科目一 and 科目四, in a ViewPager linked to a TabLayout. It
 * also loads a native ad once in initData. The back icon finishes the hosting activity.
 */
package com.garrivo.jiachebaodian.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.google.android.material.tabs.TabLayout;
import com.hfd.common.ad.NativeListener;
import com.hfd.common.ad.util.NativeAdUtil;
import com.hfd.common.adapter.FragmentAdapter;
import com.hfd.common.base.BaseFragment;
import com.garrivo.jiachebaodian.R;

import java.util.ArrayList;
import java.util.List;

public class SecondFragment extends BaseFragment {
    private TabLayout tlTitle;
    private ViewPager vpContent;
    private ATNativeAdView atNativeAdView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_second;
    }

    @Override
    protected void initView() {
        tlTitle = fvbi(R.id.tl_title);
        vpContent = fvbi(R.id.vp_content);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        // Page order must match title order, so constructor argument 1 pairs with 科目一 and argument
        // 4 with 科目四.
        List<Fragment> list = new ArrayList<>();
        list.add(new ExamRecordsFragment(1));
        list.add(new ExamRecordsFragment(4));
        List<String> title = new ArrayList<>();
        title.add("科目一");
        title.add("科目四");
        // The child fragment manager nests the two pages under this fragment rather than the
        // activity.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), list, title);
        vpContent.setAdapter(adapter);
        // Runs after the adapter is set, so the tabs are created for the adapter's two pages.
        tlTitle.setupWithViewPager(vpContent);
        NativeAdUtil nativeAdUtil = new NativeAdUtil();
        // The ad view's current size is handed to the loader; showNativeAd runs only after a
        // successful load, and a failed load is ignored.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                nativeAdUtil.showNativeAd("原生", new NativeListener() {
                    @Override
                    public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo entity) {

                    }
                });
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {

            }
        });
    }

    @Override
    protected void initClick() {
        fvbi(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole hosting activity, not just this fragment.
                requireActivity().finish();
            }
        });
    }
}
