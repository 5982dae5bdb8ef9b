/*
 * Shows the result of an exam record, offers two ways out and fills part of the dialog with a
 * native ad. The counts come from the record, with unanswered computed as total minus done. A
 * score of 90 or more picks the pass icon and green title, and anything lower picks the fail ones.
 * The ad loads after layout and is destroyed by either button or on cancel. One button calls
 * cancleListener and the other enterListener, each after the dialog is dismissed.
 */
package com.garrivo.jiachebaodian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.hfd.common.ad.NativeListener;
import com.hfd.common.ad.util.NativeAdUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.ExamRecordsData;
import com.garrivo.jiachebaodian.myinterface.SujectExamListener;

public class SubjectExamDialog extends Dialog {

    public SubjectExamDialog(@NonNull Context context, ExamRecordsData examRecordsData, SujectExamListener sujectExamListener) {
        super(context, 2131821624);
        setContentView(R.layout.dialog_subject_exam_layout);
        ATNativeAdView nativeAdView = findViewById(R.id.native_ad_view);
        TextView tvAnswerSize = findViewById(R.id.tv_answer_question_size);
        TextView tvUnanswerSize = findViewById(R.id.tv_unanswer_question_size);
        TextView tvWrongSize = findViewById(R.id.tv_wrong_size);
        TextView tvScore = findViewById(R.id.tv_exam_score);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivSmail = findViewById(R.id.iv_smail);
        tvWrongSize.setText(examRecordsData.getIncorectQuestionNum() + "");
        tvAnswerSize.setText(examRecordsData.getQuestionsDoneNum() + "");
        // Total and done are converted to integers before subtracting, so total 100 and done 60
        // shows 40.
        tvUnanswerSize.setText((Integer.valueOf(examRecordsData.getTotalQuestionNum()) - Integer.valueOf(examRecordsData.getQuestionsDoneNum())) + "");
        tvScore.setText(examRecordsData.getScore() + "");
        // The score is parsed from text, so a score that is not a plain integer throws
        // NumberFormatException here. 90 is the pass line: 89 fails and 90 passes.
        if (Integer.parseInt(examRecordsData.getScore()) >= 90) {
            ivSmail.setImageResource(R.mipmap.icon_exam_pass);
            tvTitle.setText("考试合格");
            tvTitle.setTextColor(0xFF7DD35B);
        } else {
            ivSmail.setImageResource(R.mipmap.icon_exam_unpass);
            tvTitle.setText("考试不合格");
            tvTitle.setTextColor(0xFFF25E5E);
        }

        // A single instance is shared by the loader, both buttons and the cancel listener, which
        // all destroy its ad.
        NativeAdUtil nativeAdUtil = new NativeAdUtil();

        // Posted to the ad view, so the size is read once the shown dialog is laid out.
        nativeAdView.post(new Runnable() {
            @Override
            public void run() {
                int width = nativeAdView.getWidth();
                int height = nativeAdView.getHeight();

                // The ad is requested at the view's measured size under the placement name "原生".
                // Showing waits for the load callback, and a failed load does nothing here.
                nativeAdUtil.loadNativeAd(context, "原生", width, height, nativeAdView, new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        nativeAdUtil.showNativeAd("原生", new NativeListener() {
                            @Override
                            public void onCloseAd(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {

                            }
                        });
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {

                    }
                });
            }
        });


        // Dismisses, releases the ad, then reports through cancleListener.
        findViewById(R.id.btn_keep_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (nativeAdUtil != null) {
                    nativeAdUtil.destroyAd();
                }
                sujectExamListener.cancleListener();
            }
        });
        // Releases the ad and closes the dialog before calling enterListener, so the listener runs
        // with the dialog already gone.
        findViewById(R.id.btn_stop_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAdUtil != null) {
                    nativeAdUtil.destroyAd();
                }
                dismiss();
                sujectExamListener.enterListener();
            }
        });

        // Only outside touches are blocked, so back still dismisses without calling either
        // listener; the ad is released then too.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                nativeAdUtil.destroyAd();
            }
        });
    }
}
