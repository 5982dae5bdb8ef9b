/*
 * Shows two tabbed pages of ExamRecordsFragment, built for subject codes 1 and 4, below a native
 * ad view, with a back button. initView binds the views. initData builds the pager and tabs, asks
 * AdJyUtils for an insert ad on open and on each tab change, then loads the native ad and shows
 * it. initClick closes the host activity.
 */
package com.fensalin.baokaotong.fragment;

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
import com.garrivo.jiachebaodian.fragment.ExamRecordsFragment;
import com.garrivo.jiachebaodian.jy.AdJyUtils;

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

        // Pages are listed in the same order as titleList below, so the first tab labels the
        // subject 1 page.
        List<Fragment> fragmentList= new ArrayList<>();

        fragmentList.add(new ExamRecordsFragment(1));

        fragmentList.add(new ExamRecordsFragment(4));

        List<String> titleList = new ArrayList<>();
        titleList.add("科目一");
        titleList.add("科目四");

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragmentList, titleList);

        vpContent.setAdapter(adapter);

        // The tabs are built from the adapter set just above, so setAdapter must run first.
        tlTitle.setupWithViewPager(vpContent);

        // Runs once when the data is set up, with the same placement key that the tab listener
        // uses.
        AdJyUtils.INSTANCE.showInsert(requireActivity(), "插屏");

        // Added after setupWithViewPager, so only selections made from here on request an insert
        // ad; reselecting the current tab requests none.
        tlTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AdJyUtils.INSTANCE.showInsert(requireActivity(), "插屏");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        NativeAdUtil nativeAdUtil = new NativeAdUtil();
        // The size is read from the view as it is when initData runs.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        // Load and show use the same placement key; the ad is shown only from onNativeAdLoaded,
        // and a close or a load failure does nothing.
        nativeAdUtil.loadNativeAd(mContext,"原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                nativeAdUtil.showNativeAd("原生", new NativeListener() {
                    @Override
                    public void onCloseAd(ATNativeAdView view, ATAdInfo info) {

                    }
                });
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {

            }
        });
    }

    @Override
    protected void initClick() {
        fvbi(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireActivity().finish();
            }
        });
    }
}
