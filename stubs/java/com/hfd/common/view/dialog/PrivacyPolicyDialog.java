// Replacement for com.hfd.common.view.dialog.PrivacyPolicyDialog (maker's common library): the first-
// start notice of the user agreement and privacy policy (both open in WebActivity). 同意 tells the
// caller; 不同意 leaves the app.
package com.hfd.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hfd.common.R;
import com.hfd.common.activity.WebActivity;
import com.hfd.common.myinterface.PrivacyPolicyInterface;
import com.hfd.common.util.AppManager;

public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(@NonNull Context context, final PrivacyPolicyInterface listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_dialog);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        ((TextView) findViewById(R.id.common_dialog_title)).setText("用户协议和隐私政策");
        String text = context.getString(R.string.common_privacy_notice);
        SpannableString span = new SpannableString(text);
        link(span, text, "《用户协议》", context.getString(R.string.common_agreement_url));
        link(span, text, "《隐私政策》", context.getString(R.string.common_privacy_url));
        TextView content = findViewById(R.id.common_dialog_content);
        content.setText(span);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        TextView negative = findViewById(R.id.common_dialog_negative);
        negative.setText("不同意");
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppManager.getInstance().appExit();
            }
        });
        TextView positive = findViewById(R.id.common_dialog_positive);
        positive.setText("同意");
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPrivacyPolicy();
            }
        });
    }

    private void link(SpannableString span, String text, final String name, final String url) {
        int start = text.indexOf(name);
        if (start < 0) {
            return;
        }
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", name.substring(1, name.length() - 1));
                intent.putExtra("url", url);
                getContext().startActivity(intent);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
