/*
 * Lists the weekly featured works in a RecyclerView through the recycler base activity.
 * onAntCreate shows the loading state and requests the list with no parameters. A reply with
 * status 1 and at least one entry is kept and the state becomes success; any other reply shows a
 * toast and the empty state. installRecyclerAdapter passes the kept list to the adapter, so it
 * relies on that success path. Each row shows the work's image, name, picture count and
 * description. A tap opens WorksShowActivity with the work's id and name.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Intent;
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
import com.dalravia.concentriccircles.javabean.ExcellentWorksJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ExcellentWorksActivity extends AntRecyclerActivity<ExcellentWorksJavaBean.ExcellentWorks, ExcellentWorksActivity.ExcellentWorksViewHolder> {

    /**
     * Bound by the inject call in onAntTitle.
     */
    @ViewInject(R.id.textView_ReturnTitle_Title)
    TextView textView_ReturnTitle_Title;

    /**
     * Null until a valid reply is stored; the adapter setup reads its result list.
     */
    private ExcellentWorksJavaBean excellentWorksJavaBean;

    @Override
    public View onAntTitle() {

        View titleView = View.inflate(getAntContext(), R.layout.title_activity_return, null);
        x.view().inject(this, titleView);

        // Fixed screen title.
        textView_ReturnTitle_Title.setText("每周精选");

        return titleView;
    }

    @Override
    public void onAntCreate() {

        mAntViewManager.updateViewState(AntViewEnum.LOADS);

        // Empty map: the list request sends no parameters.
        HashMap<String, String> hashMap = new HashMap<>();
        mAntDataManager.onAntLoad(0, "https://api.example/index.php?s=/api/pictures/workslist", hashMap, ExcellentWorksJavaBean.class, new AntDataPostCallback<ExcellentWorksJavaBean>() {

            @Override
            public void onAntDataAnalyzeSuuccess(int tag, ExcellentWorksJavaBean javaBean) {

                // Any one of three conditions fails the load: a status other than 1, no result
                // list, or an empty one. For example, a status-1 reply with zero works still ends
                // in the empty state.
                if (javaBean.getStatus() != 1 || javaBean.getResult() == null || javaBean.getResult().size() < 1) {

                    Toast.makeText(getAntContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.EMPTY);

                } else {

                    // The bean is stored before the success state is set, so the adapter setup
                    // that reads it finds it filled.
                    ExcellentWorksActivity.this.excellentWorksJavaBean = javaBean;
                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                }
            }
        });
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        // A LinearLayoutManager with no orientation given lays the items out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<ExcellentWorksJavaBean.ExcellentWorks, ExcellentWorksViewHolder> excellentWorksAdapter) {
        // Hands the whole result list to the adapter; excellentWorksJavaBean must already be set,
        // so this relies on the success path in onAntCreate.
        excellentWorksAdapter.addItemData(excellentWorksJavaBean.getResult());
    }

    @Override
    public ExcellentWorksViewHolder onAntCreateViewHolder(ViewGroup viewGroup, int position) {

        // Inflates with the parent for layout params but attachToRoot false, because the
        // RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_excellent_works, viewGroup, false);
        return new ExcellentWorksViewHolder(view);
    }

    @Override
    public void onAntBindViewHolder(ExcellentWorksViewHolder excellentWorksViewHolder, ExcellentWorksJavaBean.ExcellentWorks excellentWorks, int position) {

        // Loads the work's picture URL into the row image.
        ImageUtils.xUtilsLoadingImage(excellentWorksViewHolder.imageView_ExcellentWorksItem_Image, excellentWorks.getPic());

        excellentWorksViewHolder.textView_ExcellentWorksItem_Title.setText(excellentWorks.getName());
        excellentWorksViewHolder.textView_ExcellentWorksItem_ImageNumber.setText(excellentWorks.getPicCount());
        // The description text is shown in the view bound to the Time id.
        excellentWorksViewHolder.textView_ExcellentWorksItem_Time.setText(excellentWorks.getDescription());
    }

    @Override
    public void onAntItemClick(ExcellentWorksViewHolder excellentWorksViewHolder, ExcellentWorksJavaBean.ExcellentWorks excellentWorks, int position) {

        Intent intent = new Intent(this, WorksShowActivity.class);
        // WorksShowActivity receives the work id under "CidKey" and its name under "TitleKey".
        intent.putExtra("CidKey", excellentWorks.getId());
        intent.putExtra("TitleKey", excellentWorks.getName());
        startActivity(intent);
    }

    @Event({R.id.imageView_ReturnTitle_Finish})
    private void onClick(View view) {
        // The back button closes this screen directly with finish().
        finish();
    }

    /**
     * Being a static nested class, the holder keeps no reference to the enclosing activity.
     */
    static class ExcellentWorksViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.imageView_ExcellentWorksItem_Image)
        ImageView imageView_ExcellentWorksItem_Image;
        @ViewInject(R.id.textView_ExcellentWorksItem_Title)
        TextView textView_ExcellentWorksItem_Title;
        @ViewInject(R.id.textView_ExcellentWorksItem_Time)
        TextView textView_ExcellentWorksItem_Time;
        @ViewInject(R.id.textView_ExcellentWorksItem_ImageNumber)
        TextView textView_ExcellentWorksItem_ImageNumber;

        ExcellentWorksViewHolder(View view) {
            super(view);

            // Binds the four @ViewInject fields to views inside this row.
            x.view().inject(this, view);
        }
    }
}
