/*
 * Fills item_rank with one MemberInfo per row, starting at the fourth place of the ranking.
 */
package com.garrivo.jiachebaodian.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.MemberInfo;

import java.util.List;

/**
 * The ranking below the three top places: place (from 4 on), nickname and grade.
 */
public class RankAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {

    public RankAdapter(List<MemberInfo> data) {
        super(R.layout.item_rank, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MemberInfo item) {
        // The place is the layout position plus 4, so position 0 shows 4 and position 2 shows 6.
        holder.setText(R.id.tv_rank, String.valueOf(holder.getLayoutPosition() + 4));
        // A null entry still gets its place number, but its name and score views keep whatever
        // text the recycled row last had.
        if (item != null) {
            holder.setText(R.id.tv_name, item.getNickName())
                    .setText(R.id.tv_score, String.valueOf(item.getMemberGrade()));
        }
    }
}
