package com.garrivo.jiachebaodian.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.Option;

import java.util.List;

/**
 * The options of one question: letter and text. A picked option graded 正确 is green and one
 * graded 错误 red. A selected option without a result is a pick not yet confirmed (blue) or, once
 * the question is graded, a right option the user left out (green text on a light green letter).
 */
public class OptionAdapter extends BaseQuickAdapter<Option, BaseViewHolder> {

    public OptionAdapter(List<Option> data) {
        super(R.layout.item_option, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Option item) {
        int fill = 0xFFF2F3F5;
        int letterColor = 0xFF333333;
        int textColor = 0xFF333333;
        if ("1".equals(item.getIsSelect())) {
            if ("正确".equals(item.getIsResult())) {
                fill = 0xFF7DD35B;
                letterColor = Color.WHITE;
                textColor = 0xFF7DD35B;
            } else if ("错误".equals(item.getIsResult())) {
                fill = 0xFFF25E5E;
                letterColor = Color.WHITE;
                textColor = 0xFFF25E5E;
            } else if (isGraded()) {
                fill = 0xFFD8F2CD;
                letterColor = 0xFF7DD35B;
                textColor = 0xFF7DD35B;
            } else {
                fill = 0xFF4A90E2;
                letterColor = Color.WHITE;
                textColor = 0xFF4A90E2;
            }
        }
        TextView tvOption = holder.getView(R.id.tv_option);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(fill);
        tvOption.setBackground(bg);
        tvOption.setTextColor(letterColor);
        tvOption.setText(item.getOption());
        holder.setText(R.id.tv_option_message, item.getOptionMessage())
                .setTextColor(R.id.tv_option_message, textColor);
    }

    /**
     * A question is graded once any of its options carries a result.
     */
    private boolean isGraded() {
        for (Option option : getData()) {
            if (!TextUtils.isEmpty(option.getIsResult())) {
                return true;
            }
        }
        return false;
    }
}
