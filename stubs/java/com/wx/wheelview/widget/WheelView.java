// Small replacement for the WheelView library's com.wx.wheelview.widget.WheelView: a vertical,
// scrollable list of rows built by a BaseWheelAdapter, with one selected row shown in the
// selected text colour. Tapping a row selects it. Views are built in code; used in layouts.
package com.wx.wheelview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ScrollView {

    /** Told when a row becomes the selected one (by setSelection or a tap). */
    public interface OnWheelItemSelectedListener<T> {

        void onItemSelected(int position, T t);
    }

    /** Colours of the wheel: its background, the rows' text and the selected row's text. */
    public static class WheelViewStyle {

        public int backgroundColor = Color.TRANSPARENT;
        public int textColor = 0xFF888888;
        public int selectedTextColor = Color.BLACK;
    }

    private final LinearLayout rows;
    private BaseWheelAdapter<T> adapter;
    private List<T> data;
    private int wheelSize = 3;
    private int selection;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> listener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = init(context);
    }

    private LinearLayout init(Context context) {
        setVerticalScrollBarEnabled(false);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return list;
    }

    /** Shows the data (if already given) through this adapter. */
    public void setWheelAdapter(BaseWheelAdapter<T> wheelAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = wheelAdapter;
        adapter.registerDataSetObserver(observer);
        if (data != null) {
            adapter.setData(data);
        } else {
            rebuild();
        }
    }

    /** How many rows are visible at once (the wheel's height when not fixed by its layout). */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    /** The rows' data; shown once an adapter is set. */
    public void setWheelData(List<T> list) {
        data = list;
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    /** Selects the row, scrolls it to the middle and tells the listener. Out of range: ignored. */
    public void setSelection(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return;
        }
        selection = position;
        styleRows();
        centerSelection();
        if (listener != null) {
            listener.onItemSelected(position, data.get(position));
        }
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        styleRows();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    private void rebuild() {
        rows.removeAllViews();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            final int position = i;
            View row = adapter.getView(i, null, rows);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(position);
                }
            });
            rows.addView(row);
        }
        if (selection >= count) {
            selection = 0;
        }
        styleRows();
        centerSelection();
    }

    private void styleRows() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            boolean selected = i == selection;
            row.setSelected(selected);
            TextView text = firstText(row);
            if (text != null) {
                text.setTextColor(selected ? style.selectedTextColor : style.textColor);
                text.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Once laid out, scrolls so the selected row sits in the middle (as far as the list allows). */
    private void centerSelection() {
        post(new Runnable() {
            @Override
            public void run() {
                if (selection < rows.getChildCount()) {
                    View row = rows.getChildAt(selection);
                    scrollTo(0, Math.max(0, row.getTop() - (getHeight() - row.getHeight()) / 2));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY || rows.getChildCount() == 0 || wheelSize <= 0) {
            return;
        }
        int height = rows.getChildAt(0).getMeasuredHeight() * wheelSize + getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            centerSelection();
        }
    }
}
