/*
 * Adapter that shows a list of items in a RecyclerView, optionally preceded by one header view.
 * The constructor gives the RecyclerView a LinearLayoutManager and sets itself as its adapter.
 * Creating and binding item views is delegated to a RecyclerAdapterInterface. When a header is
 * set, position 0 shows it and each later position is shifted down by one to index the item list.
 * Data changes call notifyDataSetChanged, so every row rebinds. Click callbacks receive the item
 * index, not the adapter position.
 */
package com.dalravia.concentriccircles.pagemanag;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

//数据Adapter
public class RecyclerAdapter<ITEM_BEAN> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The two view types returned by getItemViewType.
     */
    public  static final int GENERAL_LAYOUT=0;//常规布局
    public  static final int HEAD_LAYOUT=1;//首部布局
    private Context context=null;
    private RecyclerView recyclerView=null;
    private RecyclerAdapterInterface<ITEM_BEAN> adapterInterface=null;
    private ArrayList<ITEM_BEAN> arrayList=new ArrayList<>();
    private LinearLayoutManager linearLayoutManager=null;
    private OnItemClickListener mListener;
    private View theHeaderView=null;


    public RecyclerAdapter(Context context, RecyclerView recyclerView, RecyclerAdapterInterface<ITEM_BEAN> adapterInterface) {
        this.context=context;
        this.recyclerView=recyclerView;
        this.adapterInterface=adapterInterface;
        // Runs last, so the adapter is attached only after the delegate interface is stored.
        installRecyclerView();
    }

    //安装RecyclerView控件
    private void installRecyclerView(){
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this);
    }

    //返回条目的类型
    @Override
    public int getItemViewType(int position) {
        // Header type only at position 0 and only while a header is set; without one, position 0
        // is an ordinary item.
        if(position == 0&&theHeaderView!=null)
        {
            return HEAD_LAYOUT;
        }
        return GENERAL_LAYOUT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==HEAD_LAYOUT)
        {
            if(theHeaderView!=null) {
                return new RecyclerViewHodler(theHeaderView);
            }
        }
        // General rows are built by the delegate, and so is a HEAD_LAYOUT request if the header
        // was removed in the meantime.
        return onCreateViewHolder(parent);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return adapterInterface.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are left unbound because the header view arrives already built.
        if(getItemViewType(position)==GENERAL_LAYOUT) {
            if (theHeaderView != null) {
                // With a header, adapter position 3 maps to item index 2; without one, the two
                // match.
                position = position - 1;
            }
            onBindViewHolder(holder, arrayList.get(position),position);
            if (mListener != null) {
                // Copied to a final local so the anonymous listener can capture it. mListener
                // itself is read at click time, but a row bound while no listener was set gets no
                // click handler until it is rebound.
                final int finalPosition = position;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(finalPosition);
                    }
                });
            }
        }
    }

     public void onBindViewHolder(RecyclerView.ViewHolder holder, ITEM_BEAN javaBean, int position){
        adapterInterface.onBindViewHolder(holder,javaBean,position);
    }

    @Override
    public int getItemCount() {
        // Item count plus one for the header: for example, 10 items with a header give 11
        // positions.
        int iteamNum = arrayList.size();
        if(theHeaderView!=null){
            iteamNum++;
        }
        return iteamNum;
    }

    //添加数据
    public void addIteamData(ArrayList<ITEM_BEAN> javaBeanList){
        arrayList.addAll(javaBeanList);
        notifyDataSetChanged();
    }

    //在数据第一条添加单条数据
    public void addStartIteamData(ITEM_BEAN iteamBean){
        arrayList.add(0,iteamBean);
        notifyDataSetChanged();
    }

    //在数据最后一条添加单条数据
    public void addEndIteamData(ITEM_BEAN iteamBean){
        // Inserting at index size appends to the end.
        arrayList.add(arrayList.size(),iteamBean);
        notifyDataSetChanged();
    }

    //替换全部数据
    public void updateIteamData(ArrayList<ITEM_BEAN> javaBeanList){
        // Keeps the caller's list itself rather than a copy made here, so later changes the caller
        // makes to it show after the next notify.
        arrayList=javaBeanList;
        notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    //加入首部布局
    public void setHeadLayout(View headerView){
        // Passing null removes the header and restores unshifted positions.
        theHeaderView=headerView;
        notifyDataSetChanged();
    }

    //获取首部布局
    public View getHeaderView(){
        return theHeaderView;
    }

    //Adapter接口
    public interface RecyclerAdapterInterface<ITEM_BEAN>{
        /**
         * Called only for general rows; the header never reaches the delegate.
         */
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
        /**
         * position is the item list index, with the header offset already removed.
         */
        void onBindViewHolder(RecyclerView.ViewHolder holder, ITEM_BEAN javaBean, int position);
    }

    /**
     * Minimal holder that just wraps the header view.
     */
    static class RecyclerViewHodler extends RecyclerView.ViewHolder {
        public RecyclerViewHodler(View itemView) {
            super(itemView);
        }
    }

    /**
     * 条目点击事件接口
     */
    public interface OnItemClickListener<T>{
        /**
         * Receives the item list index, the same one passed to the delegate's bind.
         */
        void onItemClick(int position);
    }
    /**
     * Takes effect for rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }
}
