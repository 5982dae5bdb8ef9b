/*
 * Serves as the home page for one exam subject: it shows how many stored questions of that subject
 * have a result, and it opens the practice, exam, challenge, record and picture screens. Direct
 * buttons navigate at once. The teacher, pan, 100 and secret buttons go through
 * showIntersititialAd, which stores a jumpType and then either jumps right away or opens
 * VipActivity. In that second case, toOtherActivity carries out the stored jump when an EventType
 * event arrives on EventBus while this fragment is visible. onResume recounts the progress each
 * time the page returns.
 */
package com.fensalin.baokaotong.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hfd.common.CApplication;
import com.hfd.common.activity.VipActivity;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.AnswerActivity;
import com.garrivo.jiachebaodian.activity.ExamActivity;
import com.garrivo.jiachebaodian.activity.PicActivity;
import com.garrivo.jiachebaodian.activity.RecordActivity;
import com.garrivo.jiachebaodian.activity.StartExamActivity;
import com.garrivo.jiachebaodian.jy.AdJyUtils;
import com.garrivo.jiachebaodian.model.EventType;
import com.garrivo.jiachebaodian.model.QuestionData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class SubjectFragment extends BaseFragment {

    private TextView tvDoSize;
    /**
     * Denominator of the progress text; only a non-empty query updates it.
     */
    private int questionSize = 0;
    /**
     * Subject code used in the database query and sent on as the "type" extra.
     */
    private int subject;
    private ImageView imgGo;
    private LinearLayout llPk;
    private ImageView ivChallenge;

    public SubjectFragment() {
    }

    /**
     * subject is matched against the subject column and passed on as the "type" extra. It is kept
     * in the arguments too, and initView takes it back from there when the framework recreates the
     * fragment through the no-argument constructor.
     */
    public SubjectFragment(int subject) {
        this.subject = subject;
        Bundle bundle = new Bundle();
        bundle.putInt("subject", subject);
        setArguments(bundle);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_subject;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            subject = getArguments().getInt("subject");
        }
        tvDoSize = fvbi(R.id.tv_do_size);
        ivChallenge = fvbi(R.id.iv_chellage);
    }

    @Override
    protected void initData() {
        initTextSize();
    }

    private void initChallengeAnim() {
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(ivChallenge, "scaleX", 1f, 1.1f);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(ivChallenge, "scaleY", 1f, 1.1f);

        objectAnimatorScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorScaleX.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorScaleX.setDuration(1000);

        objectAnimatorScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorScaleY.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimatorScaleY.setDuration(1000);

        // 设置动画效果
        objectAnimatorScaleX.start();
        objectAnimatorScaleY.start();
    }

    private void initTextSize() {
        // subject is turned into text for the "?" placeholder; for example, subject 1 selects the
        // rows whose subject column is 1.
        List<QuestionData> lists = LitePal.where("subject = ?",subject + "").find(QuestionData.class);
        int success = 0;
        int error = 0;
        // With no rows, both counts stay 0 and questionSize keeps its earlier value.
        if (lists.size() != 0){
            questionSize = lists.size();
            for (QuestionData l : lists) {
                // A row whose result is null or any other string is not counted as done.
                if (l.getResult() != null){
                    if (l.getResult().equals("正确")){
                        success++;
                    }else if (l.getResult().equals("错误")){
                        error++;
                    }
                }
            }
        }

        // Shows answered over total; for example, 3 "正确" rows and 2 "错误" rows among 50 give
        // "5/50".
        tvDoSize.setText((success + error) + "/" + questionSize);
    }

    @Override
    protected void initClick() {
        fvbi(R.id.tv_study_subject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The direct navigations set isBack to true, while showIntersititialAd sets it to
                // false.
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", subject);
                // sizeType is 0 here, against 100 on the jumpType 3 route.
                bundle.putInt("sizeType", 0);
                toClass(AnswerActivity.class, bundle);
                isFromSec = true;
                AdJyUtils.INSTANCE.setBackFromSec(true);
            }
        });
        fvbi(R.id.ll_to_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", subject);
                toClass(StartExamActivity.class, bundle);
                isFromSec = true;
                AdJyUtils.INSTANCE.setBackFromSec(true);
            }
        });
        fvbi(R.id.ll_to_secret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the ad gate and, via jumpType 4, reaches the same StartExamActivity
                // as the exam button.
                showIntersititialAd(4, "secret");
            }
        });

        fvbi(R.id.iv_chellage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", subject);
                toClass(ExamActivity.class, bundle);
                isFromSec = true;
                AdJyUtils.INSTANCE.setBackFromSec(true);
            }
        });

        fvbi(R.id.tv_teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntersititialAd(1, "teacher");
            }
        });

        //判断选题
        fvbi(R.id.tv_pan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntersititialAd(2, "pan");
            }
        });

        //100题选题
        fvbi(R.id.tv_100).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIntersititialAd(3, "100");
            }
        });

        //历史通关
        fvbi(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RecordActivity.class);
                startActivity(intent);
                isFromSec = true;
                AdJyUtils.INSTANCE.setBackFromSec(true);
            }
        });
    }

    private boolean isFromSec = false;

    /**
     * Resets the preference named by key to false, records jumpType for toOtherActivity and picks
     * the route. A VIP user, or one for whom isShowAd("插屏") is false, jumps straight away. Anyone
     * else is sent to VipActivity with isShow true, and the stored jumpType waits for an EventType
     * event.
     */
    private void showIntersititialAd(int jumpType, String key) {
        SPUtils.setParam(key,false);
        JXJLApplication.getInstance().isBack = false;
        this.jumpType = jumpType;
        if (CApplication.getInstance().getIsVip()) {
            toOtherActivity();
        }else{
            boolean isShowAd = CApplication.getInstance().isShowAd("插屏");
            if (!isShowAd) {
                toOtherActivity();
            }else{
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShow",true);
                toClass(VipActivity.class, bundle);
                AdJyUtils.INSTANCE.setBackFromSec(true);
            }
        }
    }

    /**
     * Stays 0 until a gated button is pressed; toOtherActivity has no case for 0 and does nothing.
     */
    private int jumpType = 0;

    @Override
    public void onResume() {
        super.onResume();

        // Recounts so the progress text reflects answers given in the activities opened from here.
        initTextSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so events reach this instance for its
        // whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventType eventType) {

        // Any EventType triggers the stored jump, but only in a fragment whose user-visible hint
        // is set; a registered instance that is not visible ignores the event.
        if (getUserVisibleHint()){
            toOtherActivity();
        }
    }

    private void toOtherActivity() {
        // jumpType 1 and 2 open PicActivity with typeString "type_2" or "type_9", 3 opens
        // AnswerActivity with sizeType 100, and 4 opens StartExamActivity; each case sets
        // backFromSec in AdJyUtils.
        switch (jumpType) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putString("typeString", "type_2");
                toClass(PicActivity.class, bundle);
                AdJyUtils.INSTANCE.setBackFromSec(true);
                break;
            case 2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("typeString", "type_9");
                toClass(PicActivity.class, bundle2);
                AdJyUtils.INSTANCE.setBackFromSec(true);
                break;
            case 3:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", subject);
                bundle3.putInt("sizeType", 100);
                toClass(AnswerActivity.class, bundle3);
                AdJyUtils.INSTANCE.setBackFromSec(true);
                break;
            case 4:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("type", subject);
                toClass(StartExamActivity.class, bundle4);
                AdJyUtils.INSTANCE.setBackFromSec(true);
                break;
        }
    }
}
