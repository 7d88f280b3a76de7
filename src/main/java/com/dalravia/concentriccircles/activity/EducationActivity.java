/*
 * Shows a list of popular-science articles fetched from the server and opens an article when one
 * is tapped. onAntCreate switches the view to its loading state and posts a request through
 * mAntDataManager. The callback switches to SUCCE and stores the parsed bean only when the status
 * is 1 and the list has at least one entry; otherwise it shows a toast and switches to EMPTY.
 * installRecyclerAdapter reads educationJavaBean, which only that success path assigns. Each row
 * uses the item_find layout, showing an article image and title through EducationViewHolder.
 */
package com.dalravia.concentriccircles.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntRecyclerActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.EducationJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：科普知识
 */

public class EducationActivity extends AntRecyclerActivity<EducationJavaBean.Education, EducationActivity.EducationViewHolder> {

    /**
     * Bound when onAntTitle injects the return title layout.
     */
    @ViewInject(R.id.textView_ReturnTitle_Title)
    TextView textView_ReturnTitle_Title;

    private EducationJavaBean educationJavaBean;

    @Override
    public View onAntTitle() {
        View titleView = View.inflate(getAntContext(), R.layout.title_activity_return, null);
        x.view().inject(this, titleView);

        textView_ReturnTitle_Title.setText("科普知识");

        return titleView;
    }

    @Override
    public void onAntCreate() {
        mAntViewManager.updateViewState(AntViewEnum.LOADS);

        HashMap<String, String> parameter = new HashMap<>();
        // Request parameters travel as a string map, and cid is the only one sent.
        parameter.put("cid", "38");

        mAntDataManager.onAntLoad(0, "https://api.example//index.php?s=/api/apinews/articleByCid/", parameter, EducationJavaBean.class, new AntDataPostCallback<EducationJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, EducationJavaBean javaBean) {
                // A response is usable only with status 1 and a non-empty list; a null list or
                // zero entries leads, like any other status, to the EMPTY state and a toast.
                if(javaBean.getStatus() == 1 && javaBean.getList() != null && javaBean.getList().size() >= 1){
                    // Assigned ahead of the SUCCE update, so the data is in place before the state
                    // changes.
                    educationJavaBean = javaBean;
                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                }else {
                    Toast.makeText(getAntContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                }
            }
        });

    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<EducationJavaBean.Education, EducationViewHolder> recyclerAdapter) {
        // Hands over the list kept from the successful load.
        recyclerAdapter.addItemData(educationJavaBean.getList());
    }

    @Override
    public EducationViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, which lets the RecyclerView add the row
        // itself while keeping the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find, parent, false);
        return new EducationViewHolder(view);
    }

    @Override
    public void onAntBindViewHolder(EducationViewHolder holder, EducationJavaBean.Education item, int position) {
        // The image is loaded from the item's litpic value through ImageUtils, and the title text
        // is set directly.
        ImageUtils.xUtilsLoadingImage(holder.imageView_FindItem_Image, item.getLitpic());
        holder.textView_FindItem_Title.setText(item.getTitle());
    }

    @Override
    public void onAntItemClick(EducationViewHolder holder, EducationJavaBean.Education item, int position) {

        // Opens the article screen with the tapped item's id; position is not used.
        ArticleActivity.startArticleActivity(this, item.getId());
    }

    /**
     * Static, so it holds no reference to the activity; the constructor injects its two views from
     * the row layout.
     */
    static class EducationViewHolder extends RecyclerView.ViewHolder{

        @ViewInject(R.id.imageView_FindItem_Image)
        ImageView imageView_FindItem_Image;
        @ViewInject(R.id.textView_FindItem_Title)
        TextView textView_FindItem_Title;

        EducationViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    /**
     * The back arrow in the return title bar only closes the screen.
     */
    @Event({R.id.imageView_ReturnTitle_Finish})
    private void onClick(View view){

        finish();
    }
}
