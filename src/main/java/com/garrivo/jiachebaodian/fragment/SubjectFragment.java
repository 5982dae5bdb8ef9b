/*
 * Shows the home screen for one driving-test subject: it counts the answered questions stored in
 * the LitePal database for that subject and sends taps to the practice, exam, picture, study and
 * record screens. The subject number arrives as the "type" argument, which initView restores, and
 * it is passed in bundles to the answer and exam screens. initTextSize runs again on every
 * onResume, so the progress count reflects answers given on other screens. Five entries go through
 * showRewardAd, which opens the target at once when ads are off, or else shows an unlock dialog
 * and a rewarded video first. Most taps set the application's isBack flag before leaving.
 */
package com.garrivo.jiachebaodian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.hfd.common.CApplication;
import com.hfd.common.ad.adlistener.AdListener;
import com.hfd.common.ad.util.RewardVideoAdUtil;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.dialog.UnlockAdDialog;
import com.hfd.common.myinterface.UnlockListener;
import com.garrivo.jiachebaodian.JXJLApplication;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.AnswerActivity;
import com.garrivo.jiachebaodian.activity.ExamActivity;
import com.garrivo.jiachebaodian.activity.GestureActivity;
import com.garrivo.jiachebaodian.activity.PicActivity;
import com.garrivo.jiachebaodian.activity.PkActivity;
import com.garrivo.jiachebaodian.activity.RecordActivity;
import com.garrivo.jiachebaodian.activity.SignActivity;
import com.garrivo.jiachebaodian.activity.StartExamActivity;
import com.garrivo.jiachebaodian.activity.StudyActivity;
import com.garrivo.jiachebaodian.model.QuestionData;
import com.garrivo.jiachebaodian.util.AnimationUtil;

import java.util.List;

import org.litepal.LitePal;

public class SubjectFragment extends BaseFragment {
    private LinearLayout llPk;
    private ImageView imgGo;
    private TextView tvDoSize;

    /**
     * Total number of questions for the subject. It is assigned only when the query returns rows,
     * so an empty result leaves the previous count in place (0 at first).
     */
    private int questionSize=0;
    /**
     * Reset to false before each unlock dialog and set to true by onReward. onCloseShowAd reads it
     * to decide whether to open the target screen.
     */
    private boolean isReward=false;

    /**
     * Subject number. It is used as the value of the database's subject column and is passed on as
     * "type" to the answer and exam screens.
     */
    private int type;


    /**
     * The framework recreates fragments through a public no-argument constructor, and initView then
     * takes type back from the arguments that the other constructor sets.
     */
    public SubjectFragment() {
    }

    /**
     * ThirdFragment uses this constructor with 1 and 4. Copying the value into the arguments lets
     * it survive when the framework recreates the fragment.
     */
    public SubjectFragment(int type) {
        this.type = type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Override
    protected void initView() {
        // A fragment built with the no-argument constructor and no arguments keeps type at 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        llPk = fvbi(R.id.img_start_pk);
        imgGo = fvbi(R.id.img_go);
        tvDoSize = fvbi(R.id.tv_do_size);
    }

    @Override
    protected void initData() {
        AnimationUtil.startScaleAnimation(imgGo);

        initTextSize();
    }

    private void initTextSize() {
        int correctSize=0;
        int errorSize=0;

        // The subject is compared as a string, so type 4 queries subject = "4".
        List<QuestionData> questionDataList=LitePal.where("subject = ?",type+"").find(QuestionData.class);
        if(questionDataList.size()!=0){
            questionSize=questionDataList.size();
            for(QuestionData questionData:questionDataList){
                // A null result marks an unanswered question. A result string other than the two
                // compared here counts as neither correct nor wrong.
                if(questionData.getResult()!=null){
                    if(questionData.getResult().equals("正确")){
                        correctSize++;
                    }else if(questionData.getResult().equals("错误")){
                        errorSize++;
                    }
                }
            }
        }

        // The int sum is evaluated before the string concatenation, so 30 correct and 12 wrong out
        // of 1000 display as "42/1000", not "3012/1000".
        tvDoSize.setText(correctSize+errorSize+"/"+questionSize);
    }

    @Override
    protected void initClick() {
        // Selectors 0 to 3 go through showRewardAd. Selector 2 ends in GestureActivity and the
        // others in SignActivity.
        fvbi(R.id.ll_to_sign_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd(0);
            }
        });

        fvbi(R.id.ll_to_sign_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd(1);
            }
        });

        fvbi(R.id.ll_to_sign_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd(2);
            }
        });

        fvbi(R.id.ll_to_sign_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd(3);
            }
        });

        // Three entries open AnswerActivity with the same subject and differ only in sizeType: 0
        // here, then 500 and 100 below. tv_100 repeats the value 100.
        fvbi(R.id.tv_study_subject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putInt("type",type);
                bundle.putInt("sizeType",0);
                toClass(AnswerActivity.class,bundle);
            }
        });
        fvbi(R.id.cv_500).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putInt("type",type);
                bundle.putInt("sizeType",500);
                toClass(AnswerActivity.class,bundle);
            }
        });
        fvbi(R.id.cv_100).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putInt("type",type);
                bundle.putInt("sizeType",100);
                toClass(AnswerActivity.class,bundle);
            }
        });
        fvbi(R.id.cv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                // PicActivity is given a fixed typeString instead of the subject, so this entry
                // and the tv_teacher and tv_pan entries behave the same on both subject pages.
                bundle.putString("typeString","type_8");
                toClass(PicActivity.class,bundle);
            }
        });
        fvbi(R.id.ll_to_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putInt("type",type);
                toClass(StartExamActivity.class,bundle);
            }
        });
        fvbi(R.id.ll_to_secret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putInt("type",type);
                toClass(StartExamActivity.class,bundle);
            }
        });
        fvbi(R.id.iv_chellage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putInt("type",type);
                toClass(ExamActivity.class,bundle);
            }
        });

        // Selector 4 routes to PkActivity through showRewardAd.
        llPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardAd(4);
            }
        });
        fvbi(R.id.ll_letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Intent intent=new Intent(getActivity(), StudyActivity.class);
                // StudyActivity is given 1 here and 2 from ll_pic. These two entries pass no
                // subject.
                intent.putExtra("StudyActivityType",1);
                startActivity(intent);
            }
        });

        fvbi(R.id.ll_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), StudyActivity.class);
                intent.putExtra("StudyActivityType",2);
                startActivity(intent);
            }
        });

        fvbi(R.id.ll_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), RecordActivity.class);
                startActivity(intent);
            }
        });

        fvbi(R.id.tv_teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putString("typeString","type_2");
                toClass(PicActivity.class,bundle);
            }
        });

        fvbi(R.id.tv_pan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putString("typeString","type_9");
                toClass(PicActivity.class,bundle);
            }
        });

        fvbi(R.id.tv_100).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JXJLApplication.getInstance().isBack=true;
                Bundle bundle=new Bundle();
                bundle.putInt("type",type);
                bundle.putInt("sizeType",100);
                toClass(AnswerActivity.class,bundle);
            }
        });

        fvbi(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), RecordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter type shadows the field, so inside this method it is the entry selector, not
     * the subject. Selector 2 opens GestureActivity and 4 opens PkActivity; any other value opens
     * SignActivity with the selector itself in "type", so SignActivity receives 0, 1 or 3. Every
     * ad outcome below repeats this same three-way choice.
     */
    private void showRewardAd(int type) {
        JXJLApplication.getInstance().isBack=true;
        // When ads are disabled for this key, the target opens immediately and no dialog is shown.
        if(!CApplication.getInstance().isShowAd("激励视频")){
            Bundle bundle =new Bundle();
            bundle.putInt("type",type);
            if(type==2){
                toClass(GestureActivity.class);
            }else if (type == 4) {
                toClass(PkActivity.class);
            }else{
                toClass(SignActivity.class,bundle);
            }
            return;
        }
        // Clears any reward left over from an earlier video, so that a close without a new reward
        // does not unlock the screen.
        isReward=false;

        new UnlockAdDialog(mContext, new UnlockListener() {
            @Override
            public void enterListener() {
                // The progress dialog stays up until the ad loads, fails, or sends its reward or
                // close callbacks, each of which dismisses it.
                showDialog("提示","获取资源中，请稍后...");
                RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new AdListener() {
                    @Override
                    public void onLoad() {
                        dissmiss();
                        RewardVideoAdUtil.getInstance().showAd(getActivity());
                    }

                    @Override
                    public void onCloseShowAd() {
                        dissmiss();
                        // The target opens here only if onReward fired before the video was
                        // closed.
                        if(isReward){
                            Bundle bundle =new Bundle();
                            bundle.putInt("type",type);
                            if(type==2){
                                toClass(GestureActivity.class);
                            }else if (type == 4) {
                                toClass(PkActivity.class);
                            }else{
                                toClass(SignActivity.class,bundle);
                            }
                        }
                    }

                    @Override
                    public void onCloseAd(ATAdInfo adInfo) {
                        // This callback opens the target whatever value isReward holds.
                        Bundle bundle =new Bundle();
                        bundle.putInt("type",type);
                        if(type==2){
                            toClass(GestureActivity.class);
                        }else if (type == 4) {
                            toClass(PkActivity.class);
                        }else{
                            toClass(SignActivity.class,bundle);
                        }
                    }

                    @Override
                    public void onFailed(ATAdInfo adInfo) {
                        // A failed load still opens the target, so the ad cannot block the
                        // feature.
                        dissmiss();
                        Bundle bundle =new Bundle();
                        bundle.putInt("type",type);
                        if(type==2){
                            toClass(GestureActivity.class);
                        }else if (type == 4) {
                            toClass(PkActivity.class);
                        }else{
                            toClass(SignActivity.class,bundle);
                        }
                    }

                    @Override
                    public void onReward(ATAdInfo adInfo) {
                        dissmiss();
                        // Only records the reward; navigation waits for the close callback.
                        isReward=true;
                    }
                });
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recounts on return so the progress text includes answers just given.
        initTextSize();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_subject;
    }

}
