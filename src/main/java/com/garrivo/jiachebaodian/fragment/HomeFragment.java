/*
 * Shows one month as a seven-column calendar grid, with a native ad loaded once in initData. Each
 * onResume resets the screen to the current month. Tapping the date label opens SelectDateDialog,
 * and its choice replaces the label and rebuilds the grid for that year and month. getDataList
 * pads the grid with blank cells up to the first weekday. It fills each day either with a
 * CalendarData record already stored through LitePal for that month or with a fresh one, and
 * initAdapter swaps in a new adapter for the list.
 */
package com.garrivo.jiachebaodian.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.hfd.common.ad.NativeListener;
import com.hfd.common.ad.util.NativeAdUtil;
import com.hfd.common.base.BaseFragment;
import com.hfd.common.util.DateUtil;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.CalendarAdapter;
import com.garrivo.jiachebaodian.dialog.SelectDateDialog;
import com.garrivo.jiachebaodian.model.CalendarData;
import com.garrivo.jiachebaodian.myinterface.SelectDateListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.LitePal;

public class HomeFragment extends BaseFragment {
    private TextView tvDate;
    private ImageView imgDown;
    /**
     * Set in onResume to the current time and not changed by a dialog choice, so the date dialog
     * always opens on the current month.
     */
    private Calendar calendar;
    /**
     * year and month hold the month on screen, with month counted from 1 as getDataList expects;
     * onResume resets them and each dialog choice overwrites them.
     */
    private int year, month, day;
    private RecyclerView rvList;
    private ATNativeAdView atNativeAdView;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        tvDate = fvbi(R.id.tv_date);
        imgDown = fvbi(R.id.img_down);
        rvList = fvbi(R.id.rv_list);
        atNativeAdView = fvbi(R.id.native_ad_view);
    }

    @Override
    protected void initData() {
        // The view's current pixel size is passed to the ad loader; the ad is shown only after
        // onNativeAdLoaded, and a failed load leaves the view as it is.
        int width = atNativeAdView.getWidth();
        int height = atNativeAdView.getHeight();
        NativeAdUtil nativeAdUtil = new NativeAdUtil();
        nativeAdUtil.loadNativeAd(mContext, "原生", width, height, atNativeAdView, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                nativeAdUtil.showNativeAd("原生", new NativeListener() {
                    @Override
                    public void onCloseAd(ATNativeAdView atNativeAdView, ATAdInfo entity) {

                    }
                });
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {

            }
        });
    }

    @Override
    protected void initClick() {
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow stays flipped while the dialog is open and is set back to 0 only in
                // selectListener.
                imgDown.setRotation(180);
                // Calendar.MONTH counts from 0, so it is raised by one to match the 1-based month
                // used everywhere else here.
                SelectDateDialog dialog = new SelectDateDialog(mContext, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, new SelectDateListener() {
                    @Override
                    public void selectListener(String content, int year, int month) {
                        imgDown.setRotation(0);
                        tvDate.setText(content);
                        HomeFragment.this.year = year;
                        HomeFragment.this.month = month;
                        initAdapter(getDataList(year, month));
                    }
                });
                dialog.show();
            }
        });
    }

    private void initAdapter(List<CalendarData> list) {
        CalendarAdapter adapter = new CalendarAdapter(list);
        // Seven columns give one column per weekday, so cell index i lands in column i % 7, with
        // column 0 being the Sunday slot set by the offset in getDataList.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvList.setAdapter(adapter);
    }

    private List<CalendarData> getDataList(int year, int month) {
        // Stored records are matched on the month key, so year Y and month M look up "Y年M月", the
        // same text written into generated cells below.
        List<CalendarData> storedList = LitePal.where("date = ?", year + "年" + month + "月").find(CalendarData.class);
        //获取第一天是星期几 1为周日 2为周一。
        int first = DateUtil.getDayOfWeek(year, month - 1, 1) - 1;
        //获取本月总天数
        int days = DateUtil.getDaysInMonth(year, month - 1);
        //返回集合
        List<CalendarData> list = new ArrayList<>();
        // Worked example: a 30-day month whose first day is a Wednesday gets first = 4 - 1 = 3, so
        // cells 0 to 2 are blank, cell 3 is day 1 and cell 32 is day 30, 33 cells in all.
        for (int i = 0; i < first + days; i++) {
            CalendarData data = new CalendarData();
            //如果i小于星期几，证明为空数据
            if (i < first) {
                data.setDate("");
                data.setDay("");
            } else {
                int day = i - first + 1;//获取日期
                // A stored record for the same day replaces the generated cell. The first match in
                // storedList wins.
                if (getHaveData(day + "", storedList) == null) {
                    data.setDate(year + "年" + month + "月");//比如2022年1月
                    data.setDay(day + "");
                } else {
                    data = getHaveData(day + "", storedList);
                }
            }
            list.add(data);
        }
        return list;
    }

    /**
     * Linear scan comparing the day number as text with getDay(); returns null when no stored
     * record has that day, which includes an empty list.
     */
    private CalendarData getHaveData(String day, List<CalendarData> storedList) {
        CalendarData data = null;
        for (CalendarData calendarData : storedList) {
            if (day.equals(calendarData.getDay())) {
                data = calendarData;
                break;
            }
        }
        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds from the current date, so a month picked earlier in the dialog is
        // replaced by the current one.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);//日
        tvDate.setText(year+"年   "+month+"月");
        initAdapter(getDataList(year, month));
    }
}
