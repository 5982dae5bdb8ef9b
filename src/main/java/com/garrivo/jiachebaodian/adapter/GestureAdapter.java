/*
 * Binds each SingData of the police-gesture list to item_gesture. ImageLoaderManager loads the
 * picture from the item's pic value, and the name goes into tv_name.
 */
package com.garrivo.jiachebaodian.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfd.common.util.ImageLoaderManager;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.SingData;

import java.util.List;

/**
 * Police gestures: a large picture with its name under it.
 */
public class GestureAdapter extends BaseQuickAdapter<SingData, BaseViewHolder> {

    public GestureAdapter(List<SingData> data) {
        super(R.layout.item_gesture, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SingData item) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        // The item view's own context goes to the loader, so the adapter keeps no context of its
        // own.
        ImageLoaderManager.loadImage(holder.itemView.getContext(), item.getPic(), ivPic);
        holder.setText(R.id.tv_name, item.getName());
    }
}
