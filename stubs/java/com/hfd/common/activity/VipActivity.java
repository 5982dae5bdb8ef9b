// Plain stand-in for com.hfd.common.activity.VipActivity (maker's VIP purchase screen): it shows the
// offer as unpaid and sells nothing. With the extra "isShow" it also offers unlocking by a reward
// video; a reward would set CApplication.isVipBack, but ads never fill here.
package com.hfd.common.activity;

import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.hfd.common.CApplication;
import com.hfd.common.R;
import com.hfd.common.ad.adlistener.AdListener;
import com.hfd.common.ad.util.RewardVideoAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.ToastUtil;

public class VipActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.common_activity_vip;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("会员中心");
    }

    @Override
    protected void setData() {
        TextView status = fvbi(R.id.common_vip_status);
        status.setText(CApplication.getInstance().getIsVip() ? "会员状态：已开通" : "会员状态：未开通");
        boolean isShow = getIntent().getBooleanExtra("isShow", false);
        fvbi(R.id.common_vip_video).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setClick() {
        fvbi(R.id.common_vip_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast("暂不支持在线支付");
            }
        });
        fvbi(R.id.common_vip_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("提示", "获取资源中，请稍后...");
                RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new AdListener() {
                    @Override
                    public void onLoad() {
                        dissmiss();
                        RewardVideoAdUtil.getInstance().showAd(VipActivity.this);
                    }

                    @Override
                    public void onCloseShowAd() {
                        if (CApplication.getInstance().isVipBack) {
                            finish();
                        }
                    }

                    @Override
                    public void onCloseAd(ATAdInfo adInfo) {
                    }

                    @Override
                    public void onFailed(ATAdInfo adInfo) {
                        dissmiss();
                        ToastUtil.showShortToast("暂无可用视频，请稍后再试");
                    }

                    @Override
                    public void onReward(ATAdInfo adInfo) {
                        CApplication.getInstance().isVipBack = true;
                    }
                });
            }
        });
    }

    @Override
    protected String getPlacementId() {
        return "";
    }

    @Override
    protected String getScenarioId() {
        return "";
    }

    @Override
    protected boolean isShowAd() {
        return false;
    }
}
