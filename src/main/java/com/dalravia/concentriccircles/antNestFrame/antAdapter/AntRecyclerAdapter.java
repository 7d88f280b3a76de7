/*
 * A generic RecyclerView adapter that holds a list of items plus an optional header, footer and
 * one extra "body" view inserted among the items. Adapter positions are mapped to view types and
 * list indexes, taking the extra views into account. The caller's interface creates, binds and
 * handles clicks for ordinary item rows. Extra views are wrapped as they are and never bound.
 * Every setter and data change calls notifyDataSetChanged, so the whole list redraws.
 */
package com.dalravia.concentriccircles.antNestFrame.antAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Recycler的Adapter
 */
public class AntRecyclerAdapter<ITEM_DATA, VIEW_HOLDER extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder that wraps a header, body or footer view exactly as given.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }

    //数据集合
    private ArrayList<ITEM_DATA> itemDataArrayList = new ArrayList<>();

    /**
     * 接口
     *
     * @param <VIEW_HOLDER> holder视图
     * @param <ITEM_DATA>   item数据
     */
    public interface AntRecyclerInterface<VIEW_HOLDER extends RecyclerView.ViewHolder, ITEM_DATA> {

        /**
         * Called only for ITEM_VIEW types; the header, body and footer holders are built inside
         * the adapter.
         */
        VIEW_HOLDER onAntCreateViewHolder(ViewGroup parent, int viewType);

        void onAntBindViewHolder(VIEW_HOLDER holder, ITEM_DATA pItemData, int position);

        /**
         * Receives the adapter position, which is shifted by any header or body view placed before
         * the item.
         */
        void onAntItemClick(VIEW_HOLDER holder, ITEM_DATA pItemData, int position);

    }

    public AntRecyclerAdapter(AntRecyclerInterface<VIEW_HOLDER, ITEM_DATA> pAntRecyclerInterface) {
        mAntRecyclerInterface = pAntRecyclerInterface;
    }

    private AntRecyclerInterface<VIEW_HOLDER, ITEM_DATA> mAntRecyclerInterface;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int ITEM_VIEW = 0;
    public static final int HEAD_VIEW = 1;
    public static final int BODY_VIEW = 2;
    public static final int FOOT_VIEW = 3;

    @Override
    public int getItemViewType(int position) {
        // The header always takes position 0. The body sits at bodyPosition, one later when a
        // header exists, or right after the last item when the list is shorter than bodyPosition.
        // Example: with a header, bodyPosition 5 and 3 items, 3 < 5, so the body lands at position
        // 4.
        if (position == 0 && headView != null) {
            return HEAD_VIEW;
        } else if (bodyView != null && headView == null && itemDataArrayList.size() >= bodyPosition && position == bodyPosition) {
            return BODY_VIEW;
        } else if (bodyView != null && headView != null && itemDataArrayList.size() >= bodyPosition && position == bodyPosition + 1) {
            return BODY_VIEW;
        } else if (bodyView != null && headView == null && itemDataArrayList.size() < bodyPosition && position == itemDataArrayList.size()) {
            return BODY_VIEW;
        } else if (bodyView != null && headView != null && itemDataArrayList.size() < bodyPosition && position == itemDataArrayList.size() + 1) {
            return BODY_VIEW;
        } else if (footView != null && position == getItemCount()-1) {
            return FOOT_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case HEAD_VIEW:
                viewHolder = new RecyclerViewHolder(headView);
                break;
            case BODY_VIEW:
                viewHolder = new RecyclerViewHolder(bodyView);
                break;
            case FOOT_VIEW:
                viewHolder = new RecyclerViewHolder(footView);
                break;
            default:
                viewHolder = mAntRecyclerInterface.onAntCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only ordinary rows are bound; the extra views keep whatever content they were given.
        if (getItemViewType(position) == ITEM_VIEW) {
            // A new listener is set on every bind and replaces the old one, so clicks report the
            // position from the latest bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The unchecked cast holds because ITEM_VIEW holders come only from
                    // onAntCreateViewHolder.
                    mAntRecyclerInterface.onAntItemClick((VIEW_HOLDER) holder, getItemData(position), position);
                }
            });
            mAntRecyclerInterface.onAntBindViewHolder((VIEW_HOLDER) holder, getItemData(position), position);
        }
    }

    /**
     * Converts an adapter position to a list index by removing the header and any body view before
     * it. Example: with a header and bodyPosition 2, the body is at position 3, and position 4
     * becomes 3, then 2.
     */
    private ITEM_DATA getItemData(int pPosition) {
        if (headView != null) {
            pPosition--;
        }
        if (bodyView != null && pPosition > bodyPosition) {
            pPosition--;
        }
        return itemDataArrayList.get(pPosition);
    }

    @Override
    public int getItemCount() {
        // The total is the item count plus one for each extra view that is set.
        int itemCount = itemDataArrayList.size();
        if (headView != null) {
            itemCount++;
        }
        if (bodyView != null) {
            itemCount++;
        }
        if (footView != null) {
            itemCount++;
        }
        return itemCount;
    }

    private View headView = null;
    private View footView = null;
    private View bodyView = null;
    /**
     * Starts at 0, so setBodyView(View) with no earlier position puts the body before the first
     * item.
     */
    private int bodyPosition = 0;

    public void setHeadView(View pHeadView) {
        this.headView = pHeadView;
        this.notifyDataSetChanged();
    }

    public void setBodyView(int pBodyPosition, View pBodyView) {
        this.bodyPosition = pBodyPosition;
        this.bodyView = pBodyView;
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the current bodyPosition.
     */
    public void setBodyView(View pBodyView) {
        this.bodyView = pBodyView;
        this.notifyDataSetChanged();
    }

    public void setFootView(View pFootView) {
        this.footView = pFootView;
        this.notifyDataSetChanged();
    }

    /*****************************************************************************
     * 数据集合相关的方法
     * 包括：
     * 单/多条数据添加和更新
     * 指定位置插入单/多条数据
     *****************************************************************************/
    /**
     * 添加单个数据
     * @param pItemData 数据
     */
    public void addItemData(ITEM_DATA pItemData) {
        this.itemDataArrayList.add(pItemData);
        this.notifyDataSetChanged();
    }

    /**
     * 指定位置添加单个数据
     * @param pPosition 位置
     * @param pItemData 数据
     */
    public void addItemData(int pPosition, ITEM_DATA pItemData) {
        // pPosition is an index into the data list, not an adapter position.
        this.itemDataArrayList.add(pPosition, pItemData);
        this.notifyDataSetChanged();
    }

    /**
     * 添加集合数据
     * @param pItemData 数据集合
     */
    public void addItemData(ArrayList<ITEM_DATA> pItemData) {
        this.itemDataArrayList.addAll(pItemData);
        this.notifyDataSetChanged();
    }

    /**
     * 指定位置添加集合数据
     * @param pPosition 位置
     * @param pItemData 数据集合
     */
    public void addItemData(int pPosition, ArrayList<ITEM_DATA> pItemData) {
        this.itemDataArrayList.addAll(pPosition, pItemData);
        this.notifyDataSetChanged();
    }

    /**
     * 更新数据
     * @param pItemData 数据集合
     */
    public void updateItemData(ArrayList<ITEM_DATA> pItemData) {
        // Stores the caller's list itself, so later add calls change that same list object.
        this.itemDataArrayList = pItemData;
        this.notifyDataSetChanged();
    }

}
