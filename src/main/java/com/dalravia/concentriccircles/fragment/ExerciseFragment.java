/*
 * Shows a popular-recommendation list on AntRecyclerFragment. onAntCreateView switches to loading
 * and posts a request with the stored token. On a response it keeps the bean and switches to
 * success, or shows a toast and the empty state. The recycler setup then adds a header with banner
 * and topic views and three entry links, and fills the items from the kept result. Tapping an item
 * opens a one-image preview. Header entries record analytics events, and two of them send users
 * who are not logged in to the login screen.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.EventOverviewActivity;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.activity.PostcardActivity;
import com.dalravia.concentriccircles.activity.WorksSubmittedActivity;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestFragment.AntRecyclerFragment;
import com.dalravia.concentriccircles.javabean.RenQiJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.dalravia.concentriccircles.view.ExerciseBannderView;
import com.dalravia.concentriccircles.view.RoundImageView;
import com.dalravia.concentriccircles.view.SelectedTopicsView;
import com.dalravia.concentriccircles.view.imagePreview.ImagePreviewActivity;
import com.dalravia.concentriccircles.view.imagePreview.ImagePreviewConfig;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ExerciseFragment extends AntRecyclerFragment<RenQiJavaBean.Result,ExerciseFragment.ExerciseViewHolder> {

    /**
     * Null until an accepted response arrives. installRecyclerAdapter reads it, so it must be set
     * before the success state builds the list.
     */
    private RenQiJavaBean renQiJavaBean = null;

    /**
     * 热门推荐入口。
     */
    @Override
    public void onAntCreateView() {
        // Loading is shown before the request, so the screen is not blank while it runs.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        HashMap<String,String> params = new HashMap<>();
        params.put("token", TokenUtils.getToken());
        mAntDataManager.onAntLoad(0,"https://service.example/index.php?s=/apix/pictures/renqi",params, RenQiJavaBean.class, new AntDataPostCallback<RenQiJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int i, RenQiJavaBean articleListJavaBean) {
                Log.e("AntNest","ExerciseFragment onAntCreateView (热门推荐) articleListJavaBean = " + articleListJavaBean.toString());
                // Accepted when status is 1 or at least one result came back. Status 0 with two
                // results gives success, and status 1 does not evaluate the list at all. Status 0
                // with no results shows the toast and the empty state.
                if(articleListJavaBean.getStatus() == 1 || articleListJavaBean.getResult().size() >= 1){
                    // Stored before the switch to success, so the adapter setup reads this
                    // response.
                    renQiJavaBean = articleListJavaBean;
                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                }else {
                    Toast.makeText(getContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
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
    public void installRecyclerAdapter(AntRecyclerAdapter<RenQiJavaBean.Result, ExerciseViewHolder> adapter) {
        adapter.setHeadView(installRecyclerHeadView());
        // Items are added after the header, so the list shows the header first and then the
        // results.
        adapter.addItemData(renQiJavaBean.getResult());
    }

    /**
     * Set when the header view is injected, not when the page is injected.
     */
    @ViewInject(R.id.frameLayout_ExerciseHead_Bannder)
    FrameLayout frameLayout_ExerciseHead_Bannder = null;

    @ViewInject(R.id.frameLayout_ExerciseHead_SelectedTopics)
    FrameLayout frameLayout_ExerciseHead_SelectedTopics = null;

    private View installRecyclerHeadView() {
        View   headView = View.inflate(getContext(),R.layout.head_exercise,null);
        // Injecting the header binds these two containers and also the @Event click handler for
        // its three entry layouts.
        x.view().inject(this,headView);
        frameLayout_ExerciseHead_Bannder.addView(new ExerciseBannderView(getAntContext()));
        frameLayout_ExerciseHead_SelectedTopics.addView(new SelectedTopicsView(getAntContext()));
        return headView;
    }

    @Override
    public void installPtrFrameLayout(PtrFrameLayout ptrFrameLayout, AntRecyclerAdapter<RenQiJavaBean.Result, ExerciseViewHolder> adapter) {}

    @Override
    public ExerciseViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the item the RecyclerView's layout params
        // without attaching it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_renqi, parent, false);
        return new ExerciseViewHolder(view);
    }

    @Override
    public void onAntBindViewHolder(ExerciseViewHolder holder, RenQiJavaBean.Result s, int position) {
        ImageUtils.xUtilsLoadingImage(holder.imageView_RenQiItem_Background, s.getPic());
        holder.textView_RenQiItem_Title.setText(s.getTitle());
    }

    @Override
    public void onAntItemClick(ExerciseViewHolder holder, RenQiJavaBean.Result s, int position) {
        MobclickAgent.onEvent(getAntContext(),"PopularRecommend");
        //添加数据源
        ArrayList<String> urls = new ArrayList<>();
        // The preview gets one URL and one caption, starts at index 0, hides the image number and
        // turns off downloading.
        urls.add(s.getPic());

        ArrayList<String> infos = new ArrayList<>();
        infos.add(s.getTitle());
        ImagePreviewConfig config = new ImagePreviewConfig.Builder()
                .setImageIndex(0)
                .setImageUrls(urls)
                .setImageExplains(infos)
                .isImageNumber(false)
                .setDownloadPath("pictureviewer")
                .needDownload(false)
                .setPlacrHolder(R.mipmap.mintime_loadartwork)
                .build();
        ImagePreviewActivity.startActivity(getActivity(),config);
    }

    /**
     * Receives clicks only after the header has been injected.
     */
    @Event({R.id.linearLayout_ExerciseHead_EventOverview	,R.id.linearLayout_ExerciseHead_WorksSubmitted	,R.id.linearLayout_ExerciseHead_Postcard})
    private void onClick(View view) {
        Log.e("JueYes","Token = " + TokenUtils.getToken());
        switch (view.getId()){
            case R.id.linearLayout_ExerciseHead_EventOverview:
                MobclickAgent.onEvent(getAntContext(),"ActivityAbstract");
                // Login is checked at click time, so a user who logs in later reaches the activity
                // on the next tap.
                startActivity(new Intent(getActivity(), UserinfoUtils.isUserLogin() ? EventOverviewActivity.class:LoginActivity.class));
                break;
            case R.id.linearLayout_ExerciseHead_WorksSubmitted:
                MobclickAgent.onEvent(getAntContext(),"WorksSubmit");
                startActivity(new Intent(getActivity(), UserinfoUtils.isUserLogin() ?WorksSubmittedActivity.class:LoginActivity.class));
                break;
            case R.id.linearLayout_ExerciseHead_Postcard:
                MobclickAgent.onEvent(getAntContext(),"PostcardPrinting");
                // The postcard entry opens with no login check.
                startActivity(new Intent(getActivity(), PostcardActivity.class));
                break;
        }
    }

    static class ExerciseViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.imageView_RenQiItem_Background)
        RoundImageView imageView_RenQiItem_Background = null;
        @ViewInject(R.id.textView_RenQiItem_Title)
        TextView        textView_RenQiItem_Title = null;

        ExerciseViewHolder(View itemView) {
            super(itemView);
            // Fields are injected once per holder, and the RecyclerView reuses the holder for
            // later binds.
            x.view().inject(this,itemView);
        }
    }
}
