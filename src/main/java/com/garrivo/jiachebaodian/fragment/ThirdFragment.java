/*
 * Hosts two SubjectFragment pages, for subjects 1 and 4, in a ViewPager with TabLayout tabs, and
 * shows the driving school stored in the "team" preference. initTeam runs during setup and again
 * for each EventData posted on EventBus; the fragment is registered for events from onCreate to
 * onDestroy. Tapping the team row opens TeamActivity only while no team is stored. A draggable
 * overlay window is added by showFloatingWindow and removed by removeFloatingWindow, and onDestroy
 * also removes it.
 */
package com.garrivo.jiachebaodian.fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hfd.common.adapter.FragmentAdapter;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.util.SPUtils;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.activity.TeamActivity;
import com.garrivo.jiachebaodian.model.EventData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdFragment extends BaseFragment {
    private TabLayout tlTitle;
    private ViewPager vpContent;

    private TextView tvTeamTitle;
    private TextView tvTeamContent;

    private WindowManager windowManager;
    /**
     * Non-null only while the overlay is attached. removeFloatingWindow relies on this to know
     * whether there is anything to remove.
     */
    private View floatingView;

    @Override
    protected void initView() {
        tlTitle=fvbi(R.id.tl_title);
        vpContent=fvbi(R.id.vp_content);

        tvTeamTitle=fvbi(R.id.tv_team_title);
        tvTeamContent=fvbi(R.id.tv_team_content);
    }

    @Override
    protected void initData() {
        // Fragments and titles are built in the same order, so the first tab pairs subject 1 with
        // the first title and the second tab pairs subject 4 with the second.
        List<Fragment> fragments=new ArrayList<>();
        fragments.add(new SubjectFragment(1));
        fragments.add(new SubjectFragment(4));

        List<String> titles=new ArrayList<>();
        titles.add("科目一");
        titles.add("科目四");

        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(),fragments,titles);

        vpContent.setAdapter(adapter);
        // Tab labels are taken from the adapter's page titles.
        tlTitle.setupWithViewPager(vpContent);

        initTeam();
    }

    @Override
    protected void initClick() {
        fvbi(R.id.ll_team).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty value means no team has been chosen. Once a team is stored, a tap does
                // nothing.
                if("".equals(SPUtils.getParam("team",""))){
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSkip", false);
                    toClass(TeamActivity.class, bundle);
                }
            }
        });
    }

    public void showFloatingWindow() {
        // A window still shown from an earlier call is taken down first.
        removeFloatingWindow();
        WindowManager.LayoutParams layoutParams;

        // 设置窗口的基本参数
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        // 设置窗口的位置
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // With top-start gravity, x and y are pixel offsets from the top-left corner, so the
        // window starts 100 pixels in from each edge.
        layoutParams.x = 100;
        layoutParams.y = 100;

        // 创建浮窗的布局
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floatingView = inflater.inflate(R.layout.floating_window_layout, null);

        // 添加浮窗到窗口管理器
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // addView throws without the overlay permission. The error is logged and the view
        // dropped, so there is nothing for removeFloatingWindow to remove.
        try {
            windowManager.addView(floatingView, layoutParams);
        }catch (Exception e){
            e.printStackTrace();
            floatingView = null;
            return;
        }


        // 设置浮窗的触摸事件，以便能够拖动浮窗
        floatingView.setOnTouchListener(new View.OnTouchListener() {
            // These hold the window position and the raw touch point from ACTION_DOWN; each move
            // is measured relative to them.
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a window at (100,100) touched at raw (300,400) and dragged
                        // to (350,380) moves to (150,80).
                        layoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                        layoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                        windowManager.updateViewLayout(floatingView, layoutParams);
                        return true;
                }
                // Any other action is left unhandled.
                return false;
            }
        });
    }

    // 在需要的地方调用这个方法来移除浮窗
    public void removeFloatingWindow() {
        // Skips removal when no window is shown: showFloatingWindow never ran, its view could not
        // be added, or it was removed already.
        if (floatingView != null && windowManager != null) {
            // Clearing the view lets a later showFloatingWindow add a fresh one and makes repeated
            // calls to this method do nothing.
            windowManager.removeView(floatingView);
            floatingView = null;
        }
    }

    private void initTeam(){
        String team=(String)SPUtils.getParam("team","");
        // With no team stored, the labels keep the text set by the layout.
        if("".equals(team)){
            return;
        }

        // A team value outside these six cases also leaves the labels unchanged.
        switch (team){
            case "boy":
                tvTeamTitle.setText("小孩哥驾校");
                tvTeamContent.setText("驾校小孩哥，巧授车技诀");
                break;
            case "girl":
                tvTeamTitle.setText("小孩姐驾校");
                tvTeamContent.setText("驾校小孩姐，趣教新驾艺");
                break;
            case "new":
                tvTeamTitle.setText("菜鸟起飞驾校");
                tvTeamContent.setText("菜鸟选此校，驾技冲云霄");
                break;
            case "universe":
                tvTeamTitle.setText("宇宙无敌驾校");
                tvTeamContent.setText("驾校展雄威，宇宙我无敌");
                break;
            case "old":
                tvTeamTitle.setText("老司机驾校");
                tvTeamContent.setText("老司机领航，驾途不迷茫");
                break;
            case "good":
                tvTeamTitle.setText("驾给力驾校");
                tvTeamContent.setText("驾给力，学驾照最给力");
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with unregistering in onDestroy, so events are delivered only
        // during the fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Takes the overlay down so that its window does not stay attached after the fragment is
        // destroyed.
        removeFloatingWindow();
    }

    // 在主线程接收事件，刷新驾校信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventData message) {
        // The event's content is not read; the preference is read again instead.
        initTeam();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_third;
    }
}
