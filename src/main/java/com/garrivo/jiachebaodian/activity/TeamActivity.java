/*
 * Lets the user pick one of six team images in a two-column grid and saves the chosen one's type
 * string under the "team" preference. The "isSkip" extra, which is true when absent, decides what
 * happens next. When it is true, both skip and join open MainActivity. When it is false, join
 * instead posts an EventData(true) through EventBus, and the screen simply closes. An interstitial
 * ad is requested on entry and shown as soon as it loads.
 */
package com.garrivo.jiachebaodian.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.blankj.utilcode.util.BarUtils;
import com.hfd.common.CApplication;
import com.hfd.common.ad.util.InterstitialAdUtil;
import com.hfd.common.base.BaseActivity;
import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.TeamAdapter;
import com.garrivo.jiachebaodian.model.EventData;
import com.garrivo.jiachebaodian.model.TeamData;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TeamActivity extends BaseActivity {
    private TextView tvSkip;
    private RecyclerView rv;
    private Button btnJoin;
    private TeamAdapter mAdapter;
    /**
     * The adapter is built from this same list, and the join handler reads each item's selected
     * flag from these objects. The handler therefore acts on whatever selection state they hold at
     * the moment of the tap.
     */
    private ArrayList<TeamData> list = new ArrayList<>();
    private boolean isSkip = true ;
    @Override
    protected int setLayout() {
        return R.layout.activity_team;
    }

    @Override
    protected void setView() {
        tvSkip = fvbi(R.id.tv_skip);
        rv = fvbi(R.id.rv);
        btnJoin = fvbi(R.id.btn_join);
        BarUtils.addMarginTopEqualStatusBarHeight(tvSkip);
    }

    @Override
    protected void setData() {
        // When the extra is missing, the value stays true, which means a route into MainActivity.
        isSkip = getIntent().getBooleanExtra("isSkip",true);
        initRv();
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
    }

    /**
     * Adds six entries with the first one pre-selected, so join finds a selection even if the user
     * changes nothing. The boolean argument is the initial selected state that join later checks.
     */
    private void initRv() {
        list.add(new TeamData(R.mipmap.team_good,true,"good"));
        list.add(new TeamData(R.mipmap.team_old,false,"old"));
        list.add(new TeamData(R.mipmap.team_new,false,"new"));
        list.add(new TeamData(R.mipmap.team_universe,false,"universe"));
        list.add(new TeamData(R.mipmap.team_girl,false,"girl"));
        list.add(new TeamData(R.mipmap.team_boy,false,"boy"));
        mAdapter = new TeamAdapter(list);
        rv.setLayoutManager(new GridLayoutManager(this,2));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void setClick() {
        // Skip saves no team. It opens MainActivity only when isSkip is true, and it closes this
        // screen either way.
        tvSkip.setOnClickListener(v -> {
            if (isSkip) {
                toClass(MainActivity.class);
            }
            finish();
        });

        btnJoin.setOnClickListener(v -> {
            // Stops at the first selected team. If several were marked, only the earliest in list
            // order is saved, and only one navigation or event follows. If none is selected,
            // nothing is saved or posted, and the screen just closes.
            for (TeamData team :
                    list) {
                if (team.isSelect()){
                    SPUtils.setParam("team",team.getType());
                    if (isSkip){
                        toClass(MainActivity.class);
                    }else {
                        EventBus.getDefault().post(new EventData(true));
                    }
                    break;
                }
            }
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
