/*
 * Runs a quiz over one bank of picture questions, chosen by the intent's typeString extra. Each
 * question becomes a PicFragment page in a ViewPager, and right and wrong tallies are kept. The
 * tallies start from results already stored on the questions, and the pager opens at the index
 * those counts point to. Fragments report each answer through SetAnswerListener, which updates the
 * tallies. When the auto-next toggle is on, the listener posts a delayed Runnable that advances
 * the pager, and changing page cancels any pending advance. A native ad refreshes every 20 seconds
 * while loads succeed, and onDestroy removes both pending runnables.
 */
package com.garrivo.jiachebaodian.activity;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hfd.common.CApplication;
import com.hfd.common.ad.NativeListener;
import com.hfd.common.ad.util.InterstitialAdUtil;
import com.hfd.common.ad.util.NativeAdUtil;
import com.hfd.common.adapter.FragmentAdapter;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.net.ConvertUtil;
import com.hfd.common.net.GenericsCallback;
import com.hfd.common.net.HttpBuiler;
import com.hfd.common.net.JsonGenericsSerializator;
import com.hfd.common.util.SPUtils;
import com.hfd.common.util.ToastUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.AnswerResultAdapter;
import com.garrivo.jiachebaodian.fragment.PicFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.model.QuestionModel;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PicActivity extends BaseActivity {

    private TextView tvAnswerLeft;
    private TextView tvAnswerRight;
    private ViewPager vpContet;//题库内容
    private RecyclerView rvList;//答题列表
    private TextView tvQuestionLength;
    private TextView tvQuestionNum;//当前第几题
    private TextView tvRightSize;//答对数量
    private TextView tvErrorSize;//答错数量
    private LinearLayout llNext;
    private ImageView imgNext;
    private ATNativeAdView atNativeAdView;//广告

    private int subject = 0;
    /**
     * Read from the intent and passed unchanged to every PicFragment.
     */
    private int sizeType = 0;
    private List<Fragment> fragmentList;
    private List<QuestionData> examQuestionList;
    /**
     * The default is replaced in setData by the intent's typeString extra, even when that extra is
     * absent.
     */
    private String typeString = "type_8";
    /**
     * rightSize and errorSize are never reset; initFragment adds stored results to them, and
     * answers given on this screen add to them further.
     */
    private int rightSize = 0;//答对数量
    private int errorSize = 0;//答错数量
    /**
     * Set only when a non-empty list arrives. While it stays 0, the auto-next runnable never moves
     * the pager.
     */
    private int questionSize = 0;//问题总数量
    /**
     * Index of the page on screen. It is updated by initFragment and onPageSelected and read by
     * the auto-next runnable and initTitle.
     */
    private int choosePosition = 0;
    /**
     * Starts empty so the list toggle skips building the grid until a download succeeds.
     */
    private List<QuestionData> mQuestionDataList = new ArrayList<>();
    private Handler handler;
    private Runnable runnable;
    /**
     * Off by default; flipped by the next-button click listener and read when an answer is
     * reported.
     */
    private boolean isStartNext;//是否开启下一题
    private Handler handlerAd;
    private Runnable runnableAd;



    @Override
    protected void setView() {
        setBack();
        tvAnswerLeft = fvbi(R.id.tv_answer_left);
        tvAnswerRight = fvbi(R.id.tv_answer_right);
        vpContet = fvbi(R.id.vp_content);
        rvList = fvbi(R.id.rv_list);
        tvQuestionLength = fvbi(R.id.tv_question_length);
        tvQuestionNum = fvbi(R.id.tv_question_num);
        tvRightSize = fvbi(R.id.tv_right_size);
        tvErrorSize = fvbi(R.id.tv_error_size);
        llNext = fvbi(R.id.ll_next);
        imgNext = fvbi(R.id.img_next);
        atNativeAdView = fvbi(R.id.native_ad_view);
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
        // Missing extras fall back to 1 for type and 0 for sizeType.
        subject = getIntent().getIntExtra("type", 1);
        sizeType = getIntent().getIntExtra("sizeType", 0);
        typeString = getIntent().getStringExtra("typeString");

        rvList.setVisibility(View.GONE);
        // fragmentList is still null here, so this only resets the button styles and stores the
        // hide-answer preference. Each visit therefore starts in hide-answer mode.
        initTitle(0);
        getBaseData4();
        handler = new Handler();
        // Advances one page only when not already on the last. Example: with 10 questions,
        // position 8 moves to 9 and position 9 stays.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (choosePosition < (questionSize - 1)) {
                    vpContet.setCurrentItem(choosePosition + 1);
                }
            }
        };
        // Read once and captured by the refresh runnable. A View reports 0 for both before its
        // first layout pass, which may not have happened yet during setData.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        // When native ads are off, handlerAd stays null, which is why onDestroy checks it before
        // removing the callback.
        if (CApplication.getInstance().isShowAd("原生")) {
            handlerAd = new Handler();
            runnableAd = new Runnable() {
                @Override
                public void run() {
                    NativeAdUtil mNativeAdUtil = new NativeAdUtil();
                    mNativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
                        @Override
                        public void onNativeAdLoaded() {
                            mNativeAdUtil.showNativeAd("原生", new NativeListener() {
                                @Override
                                public void onCloseAd(ATNativeAdView mNativeAdView, ATAdInfo mATAdInfo) {

                                }
                            });
                            // The next refresh is scheduled only after a successful load, and only
                            // while the screen is not destroyed. A failed load schedules nothing,
                            // which ends the refresh loop.
                            if (!isDestroyed()) {
                                handlerAd.postDelayed(runnableAd, 20 * 1000);
                            }
                        }

                        @Override
                        public void onNativeAdLoadFail(AdError adError) {

                        }
                    });
                }
            };
            // The first native ad load starts 10 ms after setData.
            handlerAd.postDelayed(runnableAd, 10);
        }
    }


    /**
     * 获取基础数据
     */
    private void getBaseData4() {
        showDialog("提示", "获取基础数据中，请稍后...");
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "5000");
        params.put("type", typeString);
        HttpBuiler.getBuilder("https://question-api.example/yg-api/app/driving/getQuestions", params)
                .build()
                .execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("获取题库失败");
                        finish();
                    }

                    @Override
                    public void onResponse(QuestionModel response, int id) {
                        List<QuestionData> questionList = new ConvertUtil<QuestionData>(mContext).convert(response);
                        if (questionList != null && questionList.size() > 0) {
                            // questionSize and the list are stored before initFragment, which
                            // positions the pager, and before the auto-next runnable can read
                            // them.
                            questionSize = questionList.size();
                            mQuestionDataList = questionList;
                            initFragment(questionList);
                            // Builds the grid now even though it stays hidden until the list
                            // toggle is tapped.
                            initAdapter(questionList);
                        }
                        dissmiss();
                    }
                });
    }

    @Override
    protected void setClick() {
        // The left button selects mode 0, which hides answers, and the right button selects mode
        // 1, which shows them.
        tvAnswerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle(0);
            }
        });
        tvAnswerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle(1);
            }
        });
        // Each time the grid is shown it gets a new adapter built from mQuestionDataList, so it
        // reflects the current state of those question objects.
        fvbi(R.id.ll_show_answer_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvList.getVisibility() == View.GONE) {
                    rvList.setVisibility(View.VISIBLE);
                    if (mQuestionDataList.size() != 0) {
                        initAdapter(mQuestionDataList);
                    }
                } else {
                    rvList.setVisibility(View.GONE);
                }
            }
        });
        vpContet.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //当前页面如果有停留 则先移除
                handler.removeCallbacks(runnable);
                // Keeps choosePosition in step with swipes, grid jumps and auto-advance, so
                // initTitle and the runnable act on the page shown. Example: moving to index 3
                // displays 4.
                choosePosition = position;
                tvQuestionNum.setText((position + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Turning auto-next off only changes the flag and icon; an advance already posted still
        // runs unless the page changes first.
        llNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartNext) {
                    isStartNext = false;
                    imgNext.setImageResource(R.mipmap.icon_next_normal_bg);
                } else {
                    isStartNext = true;
                    imgNext.setImageResource(R.mipmap.icon_next_select_bg);
                }
            }
        });
    }

    /**
     * 创建 Fragment
     */
    private void initFragment(List<QuestionData> questionList) {
        tvQuestionLength.setText("/" + questionList.size());
        fragmentList = new ArrayList<>();
        for (QuestionData data : questionList) {
            //记录正确，错误的
            if (data.getResult() != null) {
                if (data.getResult().equals("正确")) {
                    rightSize = rightSize + 1;
                } else if (data.getResult().equals("错误")) {
                    errorSize = errorSize + 1;
                }
            }
            // The listener counts a type of 1 as right and any other value as wrong, then
            // refreshes both totals. If auto-next is on, it posts the advance two seconds later.
            fragmentList.add(new PicFragment(data, sizeType, new SetAnswerListener() {
                @Override
                public void setResult(int type) {
                    if (type == 1) {
                        rightSize = rightSize + 1;
                    } else {
                        errorSize = errorSize + 1;
                    }
                    tvRightSize.setText(rightSize + "");
                    tvErrorSize.setText(errorSize + "");
                    if (isStartNext) {
                        handler.postDelayed(runnable, 2000);//2秒后跳转下一题
                    }
                }
            }));
        }
        tvRightSize.setText(rightSize + "");
        tvErrorSize.setText(errorSize + "");
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpContet.setAdapter(adapter);
        // Keeps up to 10 pages on each side of the current one alive, so nearby fragments keep
        // their state while the user swipes.
        vpContet.setOffscreenPageLimit(10);//设置预加载
        //记录上次的答题数
        if ((rightSize + errorSize) == questionList.size()) {
            //全部做完
            choosePosition = questionList.size() - 1;
            vpContet.setCurrentItem(questionList.size() - 1);
        } else {
            choosePosition = rightSize + errorSize;
            vpContet.setCurrentItem(rightSize + errorSize);
        }
        tvQuestionNum.setText((choosePosition + 1) + "");
    }

    /**
     * 初始化标题
     */
    private void initTitle(int type) {
        tvAnswerLeft.setTextColor(Color.WHITE);
        tvAnswerRight.setTextColor(Color.WHITE);
        tvAnswerLeft.setBackgroundResource(R.drawable.btn_answer_left_normal_bg);
        tvAnswerRight.setBackgroundResource(R.drawable.btn_answer_right_normal_bg);
        switch (type) {
            case 0:
                SPUtils.setParam("isShowAnswer", false);
                tvAnswerLeft.setTextColor(Color.parseColor("#7DD35B"));
                tvAnswerLeft.setBackgroundResource(R.drawable.btn_answer_left_select_bg);
                break;
            case 1:
                SPUtils.setParam("isShowAnswer", true);
                tvAnswerRight.setTextColor(Color.parseColor("#7DD35B"));
                tvAnswerRight.setBackgroundResource(R.drawable.btn_answer_right_select_bg);
                break;
        }
        //修改fragment
        if (fragmentList != null) {
            // Only the fragment on screen is told the new mode. The cast holds because
            // initFragment adds only PicFragment pages.
            PicFragment mPicFragment = (PicFragment) fragmentList.get(choosePosition);
            mPicFragment.setShowAnswer(type);
        }
    }

    /**
     * 列表
     */
    private void initAdapter(List<QuestionData> mQuestionDataList) {
        // Seven questions per row. A tapped item's position equals its page index, so the tap
        // jumps straight to that question and hides the grid.
        AnswerResultAdapter adapter = new AnswerResultAdapter(mQuestionDataList);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                vpContet.setCurrentItem(position);
                rvList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pic;
    }

    /**
     * All three ad hooks look up the same key, matching the one used by the home screen.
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
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (handlerAd != null) {
            handlerAd.removeCallbacks(runnableAd);
        }
    }
}
