/*
 * Supplies text tags to a list-adapter host such as FlowTagLayout: each item is shown through
 * String.valueOf in a TextView inflated from the item_tag layout. Items sit in the adapter's own
 * list; onlyAddAll replaces them and notifies observers, which makes a registered FlowTagLayout
 * rebuild all its tags.
 */
package com.dalravia.concentriccircles.view.weekscard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字标签的 Adapter
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public TagAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call; the parent supplies layout params but the view is not
        // attached here.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag, parent, false);
        TextView textView = view.findViewById(R.id.textView_TagItem_Tag);
        // A null item is shown as the text "null".
        textView.setText(String.valueOf(getItem(position)));
        return view;
    }

    /**
     * 替换全部标签
     */
    public void onlyAddAll(List<T> dataList) {
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the tags.
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }
}
