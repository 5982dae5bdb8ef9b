// Replacement for com.hfd.common.dialog.UnlockAdDialog (maker's common library): offers to unlock a
// feature by watching a video ad; 观看视频 tells the caller, 取消 just closes.
package com.hfd.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hfd.common.R;
import com.hfd.common.myinterface.UnlockListener;

public class UnlockAdDialog extends Dialog {

    public UnlockAdDialog(@NonNull Context context, final UnlockListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.common_dialog_title)).setText("解锁功能");
        ((TextView) findViewById(R.id.common_dialog_content)).setText("观看一段视频广告，即可免费解锁该功能");
        TextView negative = findViewById(R.id.common_dialog_negative);
        negative.setText("取消");
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView positive = findViewById(R.id.common_dialog_positive);
        positive.setText("观看视频");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.enterListener();
            }
        });
    }
}
