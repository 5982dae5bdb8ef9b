// Replacement for com.hfd.common.dialog.UpdateDialog (maker's common library): the new version's
// notes with 立即更新; a forced update (isForce 1) offers 退出 and can't be dismissed, otherwise 以后再说.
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
import com.hfd.common.model.UpdateData;
import com.hfd.common.myinterface.UpdateListener;

public class UpdateDialog extends Dialog {

    public UpdateDialog(@NonNull Context context, UpdateData data, final UpdateListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        final boolean force = data.getIsForce() != null && data.getIsForce() == 1;
        setCancelable(!force);
        String version = data.getVersionName() == null ? "" : " V" + data.getVersionName();
        ((TextView) findViewById(R.id.common_dialog_title)).setText("发现新版本" + version);
        ((TextView) findViewById(R.id.common_dialog_content)).setText(data.getContent() == null ? "" : data.getContent());
        TextView negative = findViewById(R.id.common_dialog_negative);
        negative.setText(force ? "退出" : "以后再说");
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (force) {
                    listener.exit();
                } else {
                    listener.dismiss();
                }
            }
        });
        TextView positive = findViewById(R.id.common_dialog_positive);
        positive.setText("立即更新");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!force) {
                    dismiss();
                }
                listener.update();
            }
        });
    }
}
