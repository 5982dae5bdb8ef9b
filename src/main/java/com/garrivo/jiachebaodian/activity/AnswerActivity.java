/*
 * Runs a practice quiz for one subject. Questions come from the LitePal QuestionData table, one
 * PicFragment per question goes into a ViewPager, and a seven-column grid jumps straight to any
 * page. Each fragment reports an answer through SetAnswerListener, which updates the right and
 * wrong counters and, when auto-advance is on, posts a delayed move to the next page; any page
 * change cancels that pending move. The two tabs write isShowAnswer to SPUtils and tell the
 * current fragment. An interstitial is shown once loaded, a native ad may refresh on a timer, and
 * onDestroy removes both pending runnables.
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
import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.AnswerResultAdapter;
import com.garrivo.jiachebaodian.fragment.PicFragment;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.litepal.LitePal;

/**
 * 传入类型，以及是模拟考试还是顺序考试
 */
public class AnswerActivity extends BaseActivity {
    private TextView tvAnswerLeft, tvAnswerRight, tvQuestionLength, tvQuestionNum, tvRightSize, tvErrorSize;
    private ViewPager vpContet;
    private RecyclerView rvList;
    /**
     * Set only for a random draw (sizeType non-zero); it stays null in sequential mode, and the
     * answer-list click uses that to pick its source.
     */
    private List<QuestionData> examQuestionList;
    private List<Fragment> fragmentList;
    private LinearLayout llNext;
    private ImageView imgNext;
    /**
     * Subject filter for the LitePal query, taken from the "type" extra with a default of 1.
     */
    private int subject;
    private int sizeType = 0;//0为顺序考试，否则为随机抽取的题目数量
    /**
     * Auto-advance toggle flipped by llNext; it is read only when an answer arrives, so switching
     * it on doesn't move past a page already answered.
     */
    private boolean isStartNext;
    private Handler handler;
    private Runnable runnable;
    private Handler handlerAd;
    private Runnable runnableAd;
    /**
     * Running totals: initFragment seeds them from stored results, and each answer adds one
     * through the listener.
     */
    private int rightSize = 0;
    private int errorSize = 0;
    /**
     * Page count, used to stop the auto-advance runnable at the last page.
     */
    private int questionSize;
    /**
     * Index of the page on screen, kept by onPageSelected and initFragment; initTitle uses it to
     * find the fragment to update.
     */
    private int choosePosition = 0;
    private ATNativeAdView atNativeAdView;

    @Override
    protected int setLayout() {
        return R.layout.activity_answer;
    }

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
        // The interstitial is shown as soon as it loads; the other callbacks are empty, so a
        // failed load leaves the quiz running without it.
        InterstitialAdUtil.getInstance().loadAd(this,"插屏", new ATInterstitialListener() {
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
        subject = getIntent().getIntExtra("type", 1);
        sizeType = getIntent().getIntExtra("sizeType", 0);
        rvList.setVisibility(View.GONE);
        // Runs before fragmentList exists, so it only stores isShowAnswer as false and styles the
        // left tab; the fragment update is skipped by the null check.
        initTitle(0);
        List<QuestionData> questionDataList = LitePal.where("subject = ?", subject + "").find(QuestionData.class);
        // With no questions for the subject nothing is built, fragmentList stays null and
        // questionSize stays 0.
        if (questionDataList.size() != 0) {
            //随机抽取sizeType道不重复的题
            if (sizeType != 0) {
                examQuestionList = new ArrayList<>();
                Random random = new Random();
                Set<Integer> set = new HashSet<Integer>();
                // Drawing indices into a set discards repeats, and the cap at the table size keeps
                // the loop finite. Example: sizeType 100 with 80 stored questions stops at 80
                // distinct indices, so questionSize is 80. Page order follows the set's iteration,
                // not the draw order.
                while (set.size() < Math.min(sizeType, questionDataList.size())) {
                    set.add(random.nextInt(questionDataList.size()));
                }
                for (Integer in : set) {
                    QuestionData questionData = questionDataList.get(in);
                    // Clearing these three fields makes every drawn question count as unanswered,
                    // so initFragment opens page 0 with both counters at zero.
                    questionData.setResult("");
                    questionData.setAnswerResult("");
                    questionData.setOptionString("");
                    examQuestionList.add(questionData);
                }
                questionSize = examQuestionList.size();
                initFragment(examQuestionList);
                initAdapter(examQuestionList);
            } else {
                // Sequential mode keeps stored results, so earlier answers are counted and the
                // quiz resumes at the first unanswered question.
                questionSize = questionDataList.size();
                initFragment(questionDataList);
                initAdapter(questionDataList);
            }
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Advances one page unless already on the last; it runs 2 s after an answer when
                // auto-advance is on.
                if (choosePosition < questionSize - 1) {
                    vpContet.setCurrentItem(choosePosition + 1);
                }
            }
        };
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        // The native ad loads only if the configuration enables the "原生" placement; width and
        // height are read once here and reused for every refresh.
        if (CApplication.getInstance().isShowAd("原生")) {
            handlerAd = new Handler();
            runnableAd = new Runnable() {
                @Override
                public void run() {
                    NativeAdUtil nativeAdUtil = new NativeAdUtil();
                    nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
                        @Override
                        public void onNativeAdLoaded() {
                            nativeAdUtil.showNativeAd("原生", new NativeListener() {
                                @Override
                                public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {

                                }
                            });
                            // Each successful load schedules the next after 20 s, unless the
                            // screen was destroyed meanwhile; a failed load ends the cycle. The
                            // first load runs 10 ms after setData.
                            if (!isDestroyed()) {
                                handlerAd.postDelayed(runnableAd, 20000);
                            }
                        }

                        @Override
                        public void onNativeAdLoadFail(AdError adError) {

                        }
                    });
                }
            };
            handlerAd.postDelayed(runnableAd, 10);
        }
    }

    @Override
    protected void setClick() {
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
        fvbi(R.id.ll_show_answer_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the grid, and opening it rebuilds the adapter from the current
                // list so it reflects answers given since it was last shown.
                if (rvList.getVisibility() == View.GONE) {
                    rvList.setVisibility(View.VISIBLE);
                    // A random draw lists its own pages, so a cell's position is its page.
                    List<QuestionData> questionDataList = examQuestionList != null ? examQuestionList : LitePal.where("subject = ?", subject + "").find(QuestionData.class);
                    if (questionDataList.size() != 0) {
                        initAdapter(questionDataList);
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
                // Any page change, by swipe or from the grid, cancels a pending auto-advance so it
                // can't skip the page just chosen; the counter shows the 0-based index plus one.
                handler.removeCallbacks(runnable);
                choosePosition = position;
                tvQuestionNum.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips auto-advance and swaps the button image to show the new state.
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
     * Builds one page per question, counts stored results and picks the starting page; setData
     * calls it only once, so the counters start from zero.
     */
    private void initFragment(List<QuestionData> questionDataList) {
        tvQuestionLength.setText("/" + questionDataList.size());
        fragmentList = new ArrayList<>();
        int firstUnanswered = -1;
        for (QuestionData questionData : questionDataList) {
            // Only the exact strings "正确" and "错误" count; any other stored result, including "" or
            // null, counts as unanswered.
            if (questionData.getResult() != null) {
                if (questionData.getResult().equals("正确")) {
                    rightSize += 1;
                } else if (questionData.getResult().equals("错误")) {
                    errorSize += 1;
                }
            }
            // Records the index the first unanswered question's page will get, which is the list
            // size before that page is added.
            if (firstUnanswered < 0 && !"正确".equals(questionData.getResult()) && !"错误".equals(questionData.getResult())) {
                firstUnanswered = fragmentList.size();
            }
            fragmentList.add(new PicFragment(questionData, sizeType, new SetAnswerListener() {
                @Override
                public void setResult(int result) {
                    // Result 1 counts as right; any other value counts as wrong.
                    if (result == 1) {
                        rightSize += 1;
                    } else {
                        errorSize += 1;
                    }
                    tvRightSize.setText(rightSize + "");
                    tvErrorSize.setText(errorSize + "");
                    if (isStartNext) {
                        handler.postDelayed(runnable, 2000);
                    }
                }
            }));
        }
        tvRightSize.setText(rightSize + "");
        tvErrorSize.setText(errorSize + "");
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpContet.setAdapter(fragmentAdapter);
        // Keeps up to 10 pages on each side alive, so nearby fragments keep their state while
        // paging.
        vpContet.setOffscreenPageLimit(10);
        // Opens the first unanswered question. Example: the first 5 of 10 answered opens index 5,
        // shown as "6". If all are answered, it opens the last page.
        if (rightSize + errorSize == questionDataList.size()) {
            choosePosition = questionDataList.size() - 1;
            vpContet.setCurrentItem(questionDataList.size() - 1);
        } else {
            choosePosition = firstUnanswered;
            vpContet.setCurrentItem(firstUnanswered);
        }
        tvQuestionNum.setText(choosePosition + 1 + "");
    }

    /**
     * Switches between tab 0 and tab 1: both tabs are reset to the normal look, then the chosen
     * one is highlighted, its value saved to isShowAnswer and passed to the fragment on the
     * current page.
     */
    private void initTitle(int position) {
        tvAnswerLeft.setTextColor(Color.WHITE);
        tvAnswerRight.setTextColor(Color.WHITE);
        tvAnswerLeft.setBackgroundResource(R.drawable.btn_answer_left_normal_bg);
        tvAnswerRight.setBackgroundResource(R.drawable.btn_answer_right_normal_bg);
        switch (position) {
            case 0:
                SPUtils.setParam("isShowAnswer", false);
                tvAnswerLeft.setTextColor(0xff7DD35B);
                tvAnswerLeft.setBackgroundResource(R.drawable.btn_answer_left_select_bg);
                break;
            case 1:
                SPUtils.setParam("isShowAnswer", true);
                tvAnswerRight.setTextColor(0xff7DD35B);
                tvAnswerRight.setBackgroundResource(R.drawable.btn_answer_right_select_bg);
                break;
        }
        if (fragmentList != null) {
            // The cast holds because initFragment fills fragmentList only with PicFragment
            // instances.
            PicFragment answerFragment = (PicFragment) fragmentList.get(choosePosition);
            answerFragment.setShowAnswer(position);
        }
    }

    private void initAdapter(List<QuestionData> questionDataList) {
        AnswerResultAdapter answerResultAdapter = new AnswerResultAdapter(questionDataList);
        // Seven cells per row; a tap jumps to the matching page and hides the grid, and moving to
        // a different page also triggers onPageSelected.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvList.setAdapter(answerResultAdapter);
        answerResultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                vpContet.setCurrentItem(position);
                rvList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * These three overrides give BaseActivity the placement id, scenario id and on/off flag from
     * the "热启动开屏1" entry of the ad configuration.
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
        // Removing both runnables stops a pending auto-advance or native ad refresh from running
        // after the screen is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (handlerAd != null) {
            handlerAd.removeCallbacks(runnableAd);
        }
    }
}
