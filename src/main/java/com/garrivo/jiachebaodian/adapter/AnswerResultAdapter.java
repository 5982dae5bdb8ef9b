package com.garrivo.jiachebaodian.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.QuestionData;

import java.util.List;

/**
 * Answer sheet: one numbered cell per question, in page order; green when answered right, red
 * when wrong, grey while unanswered.
 */
public class AnswerResultAdapter extends BaseQuickAdapter<QuestionData, BaseViewHolder> {

    public AnswerResultAdapter(List<QuestionData> data) {
        super(R.layout.item_answer_result, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, QuestionData item) {
        int fill = 0xFFF2F3F5;
        int text = 0xFF333333;
        if ("正确".equals(item.getResult())) {
            fill = 0xFF7DD35B;
            text = Color.WHITE;
        } else if ("错误".equals(item.getResult())) {
            fill = 0xFFF25E5E;
            text = Color.WHITE;
        }
        TextView tvNum = holder.getView(R.id.tv_num);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(fill);
        tvNum.setBackground(bg);
        tvNum.setTextColor(text);
        // The cell's position is the page index, so the number shown is position + 1.
        tvNum.setText(String.valueOf(holder.getLayoutPosition() + 1));
    }
}
