/*
 * Shows the user's profile page: nickname and avatar from SPUtils, the chosen driving school's
 * title and slogan, and rows that open the agreement, privacy, feedback, about and team screens.
 * initTeam maps the stored "team" key to its texts and runs both from initData and on every
 * EventData delivered through EventBus. EventBus registration spans onCreate to onDestroy. When
 * the native ad switch is on, a Handler runs a reload loop. Each successful load schedules the
 * next one 20 s later while the page is resumed, and onPause cancels the pending post.
 */
package com.garrivo.jiachebaodian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.hfd.common.CApplication;
import com.hfd.common.activity.WebActivity;
import com.hfd.common.ad.NativeListener;
import com.hfd.common.ad.util.NativeAdUtil;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.util.ImageLoaderManager;
import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.AboutActivity;
import com.garrivo.jiachebaodian.activity.FeedbackActivity;
import com.garrivo.jiachebaodian.activity.TeamActivity;
import com.garrivo.jiachebaodian.model.EventData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {
    private ImageView imgPhoto;
    private TextView tvNickname, tvUserId, tvTeamTitle, tvTeamContent, tvVsersionName;
    /**
     * handler and runnable are created only when the ad switch is on in initData; otherwise they
     * stay null, which is why onPause checks handler first.
     */
    private Handler handler;
    private Runnable runnable;
    private ATNativeAdView atNativeAdView;
    private LinearLayout llTeam;

    @Override
    protected int setLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        imgPhoto = fvbi(R.id.img_user_photo);
        tvNickname = fvbi(R.id.tv_user_nickname);
        tvUserId = fvbi(R.id.tv_user_id);
        atNativeAdView = fvbi(R.id.native_ad_view);
        tvTeamTitle = fvbi(R.id.tv_team_title);
        tvTeamContent = fvbi(R.id.tv_team_content);
        llTeam = fvbi(R.id.ll_team);
    }

    @Override
    protected void initData() {
        // Width and height are read once here and reused by every reload the runnable performs.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        // When isShowAd returns false, no ad is loaded and no reload is ever scheduled.
        if (CApplication.getInstance().isShowAd("原生")) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    NativeAdUtil nativeAdUtil = new NativeAdUtil();
                    nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
                        @Override
                        public void onNativeAdLoaded() {
                            nativeAdUtil.showNativeAd("原生", new NativeListener() {
                                @Override
                                public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo entity) {

                                }
                            });
                            // Schedules the next reload 20 000 ms after each successful load
                            // that comes while the page is resumed. A failed load, or one that
                            // comes after onPause, posts nothing, so the loop ends there.
                            if (isResumed()) {
                                handler.postDelayed(runnable, 20000);
                            }
                        }

                        @Override
                        public void onNativeAdLoadFail(AdError adError) {

                        }
                    });
                }
            };
            // The first load starts 10 ms after initData; later loads are chained from
            // onNativeAdLoaded.
            handler.postDelayed(runnable, 10);
        }
        initTeam();
    }

    private void initTeam() {
        // The stored team key chooses the title and slogan; an empty key returns early and leaves
        // the layout's own text in place.
        String team = (String) SPUtils.getParam("team","");
        if ("".equals(team)){
            return;
        }
        // A key that matches none of the six cases also changes nothing.
        switch (team){
            case "good":
                tvTeamTitle.setText("驾给力驾校");
                tvTeamContent.setText("驾给力，学驾照最给力");
                break;
            case "old":
                tvTeamTitle.setText("老司机驾校");
                tvTeamContent.setText("老司机领航，驾途不迷茫");
                break;
            case "boy":
                tvTeamTitle.setText("小孩哥驾校");
                tvTeamContent.setText("驾校小孩哥，巧授车技诀");
                break;
            case "new":
                tvTeamTitle.setText("菜鸟起飞驾校");
                tvTeamContent.setText("菜鸟选此校，驾技冲云霄");
                break;
            case "girl":
                tvTeamTitle.setText("小孩姐驾校");
                tvTeamContent.setText("驾校小孩姐，趣教新驾艺");
                break;
            case "universe":
                tvTeamTitle.setText("宇宙无敌驾校");
                tvTeamContent.setText("驾校展雄威，宇宙我无敌");
                break;
        }
    }

    @Override
    protected void initClick() {
        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        fvbi(R.id.ll_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every navigation row sets the application's isBack flag before leaving this
                // page.
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                // WebActivity receives the page title and address through the "title" and "url"
                // extras.
                bundle.putString("title", "用户协议");
                bundle.putString("url", "http://policy-b.example/prod-api/privacy/index/0025");
                toClass(WebActivity.class, bundle);
            }
        });
        fvbi(R.id.ll_user_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "http://policy-a.example/prod-api/privacy/index/0024");
                toClass(WebActivity.class, bundle);
            }
        });
        fvbi(R.id.ll_user_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXJLApplication.getInstance().isBack = true;
                toClass(FeedbackActivity.class);
            }
        });
        fvbi(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXJLApplication.getInstance().isBack = true;
                startActivity(new Intent(requireActivity(), AboutActivity.class));
            }
        });
        llTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens TeamActivity, with isSkip false, only while no team is stored; once a team
                // is saved, tapping the row does nothing.
                if ("".equals(SPUtils.getParam("team",""))){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSkip", false);
                    toClass(TeamActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Removes a reload still waiting in the queue, so no new ad load starts while the page
            // is paused.
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nickname and avatar are re-read on every resume, so values saved elsewhere appear on
        // return; an empty value keeps whatever the view already shows.
        if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
            tvNickname.setText(SPUtils.getParam("nickname", "").toString());
        }
        if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
            ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; any event posted between the two calls
        // reaches onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any EventData, whatever its contents, re-reads the stored team; delivery on the main thread
     * is needed because initTeam sets view text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData eventData) {
        initTeam();
    }
}
