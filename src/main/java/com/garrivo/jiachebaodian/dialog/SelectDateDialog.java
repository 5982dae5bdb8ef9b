/*
 * A bottom sheet with two wheels for picking a year and a month no later than the given ones. The
 * year wheel starts at the given year and lists 20 years. For that year the month wheel shows only
 * months up to the given month, and for earlier years it shows all twelve, switching lists through
 * isSetMonth. The wheel listeners keep yearStr and monthStr in step with the selection. The
 * confirm button passes both to the listener, as a label and as numbers, and then dismisses.
 */
package com.garrivo.jiachebaodian.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.adapter.MyWheelAdapter;
import com.garrivo.jiachebaodian.myinterface.SelectDateListener;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class SelectDateDialog extends BottomSheetDialog {

    private WheelView wvYear;
    private WheelView wvMonth;
    private List<String> years;
    private List<String> months;
    private List<String> monthAll;


    private String yearStr;
    private String monthStr;
    /**
     * True while the month wheel holds monthAll. The month listener uses it to decide which list
     * an index refers to.
     */
    boolean isSetMonth = false;

    public SelectDateDialog(@NonNull Context context, int year, int month, SelectDateListener selectDateListener) {
        super(context, 2131821624);
        setContentView(R.layout.dialog_select_date_layout);
        // Both start at the given values, which are index 0 of each list, so confirming without
        // scrolling returns the given year and month.
        yearStr = "" + year;
        monthStr = "" + month;
        //初始化日期
        years = new ArrayList<>();
        months = new ArrayList<>();
        monthAll = new ArrayList<>();
        // For year Y this gives Y, Y-1, ... Y-19, newest first.
        for (int i = 0; i < 20; i++) {
            years.add((year - i) + "");
        }
        // Newest first: month 3 gives 3, 2, 1, and month 0 or less leaves the list empty.
        for (int i = 0; i < month; i++) {
            months.add((month - i) + "");
        }
        for (int i = 0; i < 12; i++) {
            monthAll.add((12 - i) + "");
        }

        //初始化wv控件
        wvYear = findViewById(R.id.wv_year);
        wvMonth = findViewById(R.id.wv_month);

        setWV(wvYear, years, 0);
        setWV(wvMonth, months, 0);

        wvYear.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                // Index 0 is the given year, so its month wheel is limited to months, and monthStr
                // goes back to the given month that it selects. isSetMonth keeps the full list
                // from being rebuilt while moving between earlier years.
                if (i == 0) {
                    isSetMonth = false;
                    monthStr = "" + month;
                    setWV(wvMonth, months, 0);
                } else {
                    if (!isSetMonth) {
                        isSetMonth = true;
                        // 12 is index 0 of monthAll, which setWV selects.
                        monthStr = "12";
                        setWV(wvMonth, monthAll, 0);
                    }
                }
                yearStr = years.get(i);
            }
        });
        wvMonth.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, Object o) {
                if (isSetMonth) {
                    monthStr = monthAll.get(i);
                } else {
                    monthStr = months.get(i);
                }
            }
        });

        findViewById(R.id.btn_enter_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label reads like "Y年   M月". Both strings hold digits built from ints, so
                // parseInt succeeds.
                selectDateListener.selectListener(yearStr + "年   " + monthStr + "月", Integer.parseInt(yearStr), Integer.parseInt(monthStr));
                dismiss();
            }
        });

    }

    /**
     * Rebuilds the wheel with a new adapter on each call, shows five rows and selects the given
     * index. Text is grey and the selected row green.
     */
    private void setWV(WheelView wv, List<String> datas, int select) {
        wv.setWheelAdapter(new MyWheelAdapter(getContext())); // 文本数据源
        wv.setWheelSize(5);
        wv.setWheelData(datas);  // 数据集合
        wv.setSelection(select);
        wv.setClickable(true);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = 0xFF7F8492;
        style.backgroundColor = Color.TRANSPARENT;
        style.selectedTextColor = 0xFF7DD35B;
        wv.setStyle(style);
    }

}
