/*
 * Supplies the rows of a wheel from the base adapter's mList of strings. Each row is a TextView
 * built in code instead of an inflated layout.
 */
package com.garrivo.jiachebaodian.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

/**
 * One centred text row per wheel entry; the wheel's style colours it.
 */
public class MyWheelAdapter extends BaseWheelAdapter<String> {
    private final Context mContext;

    public MyWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled view is reused only when it is a TextView. Anything else is replaced by a new
        // one, which is styled just once, here.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Converts 10dp of vertical padding to pixels: at density 3.0 that is 30 px above and
            // below the text.
            int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
        }
        textView.setText(mList.get(position));
        return textView;
    }
}
