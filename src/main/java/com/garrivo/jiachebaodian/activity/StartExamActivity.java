/*
 * Shows the question count and subject for the exam type passed in the intent. The start button
 * opens ExamActivity with the same type and then finishes this screen, so going back from the exam
 * does not return here.
 */
package com.garrivo.jiachebaodian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hfd.common.CApplication;
import com.hfd.common.base.BaseActivity;
import com.garrivo.jiachebaodian.R;

public class StartExamActivity extends BaseActivity {
    private TextView examType;
    private TextView tvType;
    private TextView tvTime;
    private int type;
    @Override
    protected int setLayout() {
        return R.layout.activity_start_exam;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("开始考试");
        examType = fvbi(R.id.tv_start_exam_type);
        tvType = fvbi(R.id.tv_type);
        tvTime = fvbi(R.id.tv_time);
    }

    @Override
    protected void setData() {
        // Only type 1 gets the 100-question labels. Any other value, including the default 0 when
        // the extra is absent, gets the 50-question labels.
        type = getIntent().getIntExtra("type",0);
        if (type == 1){
            examType.setText("100题");
            tvType.setText("科目一");
        }else {
            examType.setText("50题");
            tvType.setText("科目四");
        }
    }

    @Override
    protected void setClick() {
        // Forwards the stored type unchanged, so ExamActivity receives the same value the labels
        // were chosen from, even when that value is neither 1 nor the default.
        fvbi(R.id.btn_start_exam).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type",type);
            toClass(ExamActivity.class,bundle);
            finish();
        });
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
