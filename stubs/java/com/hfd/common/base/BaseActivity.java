// Replacement for com.hfd.common.base.BaseActivity (maker's common library): puts the screen's layout
// inside a base layout with a title bar (hidden until setBack/setTitle), then calls setView, setData
// and setClick. When the app comes back from the background, a screen whose isShowAd() is true asks
// SplashAdUtil for a hot-start splash with its getPlacementId() and getScenarioId(); on no fill it stays.
package com.hfd.common.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.hfd.common.R;
import com.hfd.common.ad.util.SplashAdUtil;
import com.hfd.common.util.AppManager;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private View titleBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private ProgressDialog progressDialog;

    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract void setData();

    protected abstract void setClick();

    protected abstract String getPlacementId();

    protected abstract String getScenarioId();

    protected abstract boolean isShowAd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.common_activity_base);
        titleBar = findViewById(R.id.common_title_bar);
        ivBack = findViewById(R.id.common_iv_back);
        tvTitle = findViewById(R.id.common_tv_title);
        FrameLayout content = findViewById(R.id.common_content);
        getLayoutInflater().inflate(setLayout(), content, true);
        setView();
        setData();
        setClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppManager.getInstance().takeHotStart() && isShowAd()) {
            final SplashAdUtil splash = SplashAdUtil.getInstance();
            splash.initSplashAd(this, getPlacementId(), getScenarioId(), new ATSplashExListener() {
                @Override
                public void onAdLoaded(boolean isTimeout) {
                    if (!isTimeout) {
                        splash.showAd(null, true, 2);
                    }
                }

                @Override
                public void onAdShow(ATAdInfo atAdInfo) {
                }

                @Override
                public void onAdClick(ATAdInfo atAdInfo) {
                }

                @Override
                public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
                }

                @Override
                public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo info) {
                }

                @Override
                public void onAdLoadTimeout() {
                }

                @Override
                public void onNoAdError(AdError adError) {
                }
            });
            splash.loadAd();
        }
    }

    protected <T extends View> T fvbi(int id) {
        return findViewById(id);
    }

    protected void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    protected void toClass(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Shows the title bar with a back button that finishes the screen. */
    protected void setBack() {
        titleBar.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setBack(int icon) {
        ivBack.setImageResource(icon);
        setBack();
    }

    protected void setTitle(String title) {
        titleBar.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    protected void setTitle(String title, int color) {
        setTitle(title);
        tvTitle.setTextColor(color);
    }

    protected boolean isUseFullScreenMode() {
        return false;
    }

    /** A modal progress dialog; a second call only changes its texts. */
    @SuppressWarnings("deprecation")
    protected void showDialog(String title, String message) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dissmiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dissmiss();
        super.onDestroy();
    }
}
