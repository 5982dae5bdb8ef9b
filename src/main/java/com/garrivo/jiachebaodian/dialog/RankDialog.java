/*
 * A rules notice for ranked challenges that stays up until its button is pressed, since back and
 * outside touches are disabled. The button stores false under "isFirstRank" before dismissing.
 */
package com.garrivo.jiachebaodian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;

public class RankDialog extends Dialog {

    Button btnStart;
    TextView tvContent;

    public RankDialog(@NonNull Context context) {
        super(context, 2131821624);
        setContentView(R.layout.dialog_rank);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        btnStart = findViewById(R.id.btn_start);
        tvContent = findViewById(R.id.tv_content);
        // The rules say ranking is by number of correct answers, with ties ordered at random.
        // Quitting early or closing the app submits the challenge and scores what was answered.
        tvContent.setText("1、系统根据答对数量最多进行排名，答对题目数量一样的情况下， 先后顺序仅为随机安排， 并不代表任何能力或成绩上的差距\n\n" +
                "2、中途交卷的按照已作答的题目数量中答对的题目给分,  挑战中途关闭APP将会自动完成本次挑战并交卷计算分数，答题挑战不会重连");
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setParam("isFirstRank", false);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
