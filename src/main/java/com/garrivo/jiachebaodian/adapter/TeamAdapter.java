/*
 * Lists TeamData rows in item_team, each with its drawable resource, a selected label and a frame.
 * A click listener that the adapter installs on itself keeps exactly one row selected after each
 * tap, by rewriting every row's flag.
 */
package com.garrivo.jiachebaodian.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.TeamData;

import java.util.List;

/**
 * Driving-school picker. A tap selects that school alone; the caller only reads isSelect().
 */
public class TeamAdapter extends BaseQuickAdapter<TeamData, BaseViewHolder> {

    public TeamAdapter(List<TeamData> data) {
        super(R.layout.item_team, data);
        // Registered in the constructor. A caller that sets its own item click listener on this
        // adapter would replace this selection handling.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                List<TeamData> list = getData();
                for (int i = 0; i < list.size(); i++) {
                    // Every flag is rewritten, so the previous pick is cleared and tapping the
                    // picked row keeps it. For example, tapping row 2 after row 0 leaves only row
                    // 2 true.
                    list.get(i).setSelect(i == position);
                }
                // The whole list is refreshed because the position of the previous pick is not
                // kept.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TeamData item) {
        // On unselected rows the selected label is hidden with setGone.
        holder.setImageResource(R.id.iv_team, item.getImage())
                .setGone(R.id.tv_select, !item.isSelect());
        // The padding of the root shows as a green frame around the picked school.
        holder.itemView.setBackgroundColor(item.isSelect() ? 0xFF7DD35B : Color.TRANSPARENT);
    }
}
