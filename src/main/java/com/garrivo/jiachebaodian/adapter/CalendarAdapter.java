package com.garrivo.jiachebaodian.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.CalendarData;

import java.util.List;

/**
 * Month grid: one cell per day; the blank cells before day 1 have an empty day and stay empty.
 */
public class CalendarAdapter extends BaseQuickAdapter<CalendarData, BaseViewHolder> {

    public CalendarAdapter(List<CalendarData> data) {
        super(R.layout.item_calendar, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CalendarData item) {
        holder.setText(R.id.tv_day, item.getDay());
    }
}
