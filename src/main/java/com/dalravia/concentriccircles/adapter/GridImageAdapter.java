/*
 * Adapter for a grid of picked images with an add tile after them. getItemCount adds one slot
 * after the images while fewer than selectMax are picked. getItemViewType marks the slot at index
 * list.size() as the add tile. Both kinds use one layout: binding shows either the image or the
 * add label. Only the add tile gets a click listener, which calls back to the owner.
 */
package com.dalravia.concentriccircles.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已选图片的网格: one tile per picked image, then an "add" tile while fewer than selectMax are
 * picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public static final int TYPE_PICTURE = 1;//图片
    public static final int TYPE_ADD = 2;//添加

    private LayoutInflater mInflater;
    /**
     * setList stores the caller's list itself, so the grid reflects that list. The adapter does
     * not notify itself of changes.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9; once this many images are picked, the add tile disappears.
     */
    private int selectMax = 9;
    private onAddPicClickListener mOnAddPicClickListener;

    /**
     * 点击添加图片
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three images give 4 items, the last being the add tile. Nine images
        // give 9 items and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no position equals list.size(), so every position is a picture.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // Recycled holders may have shown a picture before, so the image is cleared and the
            // add label made visible.
            holder.imageView_GridImage_Photo.setImageDrawable(null);
            holder.textView_GridImage_Add.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            holder.textView_GridImage_Add.setVisibility(View.GONE);
            // Removes any click listener a recycled add tile left on this holder.
            holder.itemView.setOnClickListener(null);
            ImageUtils.display(holder.imageView_GridImage_Photo, list.get(position).getPath(), false);
        }
    }

    /**
     * Both views are found by xUtils injection on the inflated tile.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.imageView_GridImage_Photo)
        ImageView imageView_GridImage_Photo;
        @ViewInject(R.id.textView_GridImage_Add)
        TextView textView_GridImage_Add;

        ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
