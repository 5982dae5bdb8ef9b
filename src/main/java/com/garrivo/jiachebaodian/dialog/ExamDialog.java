/*
 * A one-time notice that only its start button can close, because back and outside touches are
 * both disabled. The button stores false under "isFirstExam" before dismissing, so code that reads
 * that flag can skip showing the notice again.
 */
package com.garrivo.jiachebaodian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;

public class ExamDialog extends Dialog {

    Button btnStart;

    public ExamDialog(@NonNull Context context) {
        super(context, 2131821624);
        setContentView(R.layout.dialog_exam);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.setParam("isFirstExam", false);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
