/*
 * Binds each SingData of the road-sign list to item_sign. ImageLoaderManager loads the picture
 * from the item's pic value, and the name goes into tv_name.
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
 * Road signs: a picture with its name under it.
 */
public class SignAdapter extends BaseQuickAdapter<SingData, BaseViewHolder> {

    public SignAdapter(List<SingData> data) {
        super(R.layout.item_sign, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SingData item) {
        ImageView ivPic = holder.getView(R.id.iv_pic);
        // Uses the item view's context for loading, so the adapter needs no context passed in.
        ImageLoaderManager.loadImage(holder.itemView.getContext(), item.getPic(), ivPic);
        holder.setText(R.id.tv_name, item.getName());
    }
}
