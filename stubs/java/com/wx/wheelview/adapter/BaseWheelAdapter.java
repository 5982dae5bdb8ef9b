// Part of the small replacement for the WheelView library (com.wx.wheelview): the adapter base of a
// WheelView, a BaseAdapter over a List<T>. A subclass builds each row in bindView.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    /** The rows' data; never null. */
    protected List<T> mList = new ArrayList<>();

    /** Replaces the data (null means none) and refreshes the wheel showing it. */
    public final BaseWheelAdapter<T> setData(List<T> list) {
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * The row for mList.get(position): reuse convertView when it is not null, else create one.
     * The WheelView colours the row's first TextView (or the row itself, if a TextView) by the
     * style's normal and selected text colours.
     */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
