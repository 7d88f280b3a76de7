/*
 * Lists the works of one column, chosen by the "CidKey" extra, with "TitleKey" as the screen
 * title. onAntCreate shows the loading state and posts the column id. A reply with status 1 and at
 * least one work is kept in worksShowJavaBean, and the state moves to SUCCE; any other reply shows
 * a toast and moves to EMPTY. The framework then sets up the list through installRecyclerView and
 * installRecyclerAdapter, which reads the stored result. Each row is bound with its thumbnail and
 * title, and tapping a row opens the detail screen over the whole column.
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
import com.dalravia.concentriccircles.javabean.WorksDetailJavaBean;
import com.dalravia.concentriccircles.javabean.WorksShowJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 作品专栏: 专栏(CidKey)里的作品, 点击进入作品详情
 */
public class WorksShowActivity extends AntRecyclerActivity<WorksDetailJavaBean.WorksDetail, WorksShowActivity.WorksShowViewHolder> {

    @ViewInject(R.id.textView_ReturnTitle_Title)
    TextView textView_ReturnTitle_Title;

    /**
     * Set only by a successful load; installRecyclerAdapter and onAntItemClick read it afterwards.
     */
    private WorksShowJavaBean worksShowJavaBean;

    @Override
    public View onAntTitle() {
        View titleView = View.inflate(getAntContext(), R.layout.title_activity_return, null);
        x.view().inject(this, titleView);
        textView_ReturnTitle_Title.setText(getIntent().getStringExtra("TitleKey"));
        return titleView;
    }

    @Override
    public void onAntCreate() {
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cid", getIntent().getStringExtra("CidKey"));
        // Tag 0 identifies this request in the callback, and the map sends the column id as "cid".
        mAntDataManager.onAntLoad(0, "https://api.example/index.php?s=/api/pictures/worksBycid", hashMap, WorksShowJavaBean.class, new AntDataPostCallback<WorksShowJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, WorksShowJavaBean javaBean) {
                // A status other than 1, a null result list and an empty list are all handled the
                // same way, as the EMPTY state.
                if (javaBean.getStatus() != 1 || javaBean.getResult() == null || javaBean.getResult().size() < 1) {
                    Toast.makeText(getAntContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                } else {
                    // Stored before the state switch because the switch to SUCCE builds the
                    // success view on first use, and the list is filled from this bean.
                    WorksShowActivity.this.worksShowJavaBean = javaBean;
                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                }
            }
        });
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<WorksDetailJavaBean.WorksDetail, WorksShowViewHolder> worksShowAdapter) {
        // Adds every work in the stored result as one row, in result order.
        worksShowAdapter.addItemData(worksShowJavaBean.getResult());
    }

    @Override
    public WorksShowViewHolder onAntCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent here.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_works_show, viewGroup, false);
        return new WorksShowViewHolder(view);
    }

    @Override
    public void onAntBindViewHolder(WorksShowViewHolder worksShowViewHolder, WorksDetailJavaBean.WorksDetail worksDetail, int position) {
        ImageUtils.xUtilsLoadingImage(worksShowViewHolder.imageView_WorksShowItem_Image, worksDetail.getThumbnail());
        worksShowViewHolder.textView_WorksShowItem_Title.setText(worksDetail.getWorksTitle());
    }

    /**
     * The row position matches the index in the result list, because the rows were added in that
     * order. The detail screen gets the whole list plus this index.
     */
    @Override
    public void onAntItemClick(WorksShowViewHolder worksShowViewHolder, WorksDetailJavaBean.WorksDetail worksDetail, int position) {
        //作品详情: 从点击的作品开始翻看整个专栏
        WorksDetailActivity.start(this, new WorksDetailJavaBean(worksShowJavaBean.getResult()), position);
    }

    @Event({R.id.imageView_ReturnTitle_Finish})
    private void onClick(View view) {
        finish();
    }

    /**
     * Row holder whose image and title fields are filled by xUtils injection on the row view.
     */
    static class WorksShowViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.imageView_WorksShowItem_Image)
        ImageView imageView_WorksShowItem_Image;
        @ViewInject(R.id.textView_WorksShowItem_Title)
        TextView textView_WorksShowItem_Title;

        WorksShowViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
