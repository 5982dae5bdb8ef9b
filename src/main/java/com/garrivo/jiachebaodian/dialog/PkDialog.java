/*
 * Runs a fade-in, fade-out countdown on a text view and then hands control to the listener. Two
 * 500 ms alpha animations chain through their end callbacks. Each fade-in starts the fade-out, and
 * each fade-out steps the text down one number and fades in again. When the text is neither "3"
 * nor "2", enterListener is called and the dialog closes. Back and outside touches are disabled,
 * so the countdown cannot be skipped.
 */
package com.garrivo.jiachebaodian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.myinterface.SujectExamListener;

public class PkDialog extends Dialog {

    public PkDialog(@NonNull Context context, SujectExamListener sujectExamListener) {
        super(context, 2131821624);
        setContentView(R.layout.dialog_pk_layout);
        TextView tvTime = findViewById(R.id.tv_time);
        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(500);
        AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
        animation2.setDuration(500);
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTime.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting from "3", this runs three one-second cycles (3, 2, 1) before the
                // listener fires. Any other starting text ends after a single cycle.
                if (tvTime.getText().toString().equals("3")) {
                    tvTime.setText("2");
                    tvTime.startAnimation(animation1);
                } else if (tvTime.getText().toString().equals("2")) {
                    tvTime.setText("1");
                    tvTime.startAnimation(animation1);
                } else {
                    sujectExamListener.enterListener();
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tvTime.startAnimation(animation1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
