/*
 * Shows the exam layout as a blocking dialog with back and outside touches disabled, so its start
 * button is the only way to close it. That button stores false under "isFirstExam" before
 * dismissing.
 */
package com.garrivo.jiachebaodian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;

public class NewVersionDialog extends Dialog {

    Button btnStart;

    public NewVersionDialog(@NonNull Context context) {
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
