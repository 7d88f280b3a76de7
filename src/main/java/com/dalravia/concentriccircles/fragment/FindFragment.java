/*
 * Builds the "Find" tab as a vertical list of hot articles below a header that hosts a
 * SelectedTopicsView. onAntCreateView shows the loading state and requests the hot-article list
 * with an empty parameter map. Its callback keeps the parsed bean and moves to SUCCE, or shows a
 * failure toast and moves to EMPTY. installRecyclerAdapter sets the header first and then adds the
 * stored list. Each row shows a picture and a title, and a click logs an analytics event before
 * opening ArticleActivity with the article id.
 */
package com.dalravia.concentriccircles.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.ArticleActivity;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestFragment.AntRecyclerFragment;
import com.dalravia.concentriccircles.javabean.PopularPostsJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.view.SelectedTopicsView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 实现了 “发现” 标签页。
 */
public class FindFragment extends AntRecyclerFragment<PopularPostsJavaBean.PopularPosts, FindFragment.FindViewHolder> {

    /**
     * Set only in the success branch of the load callback; installRecyclerAdapter reads its list.
     */
    private PopularPostsJavaBean popularPostsJavaBean;

    @Override
    public void onAntCreateView() {
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        //网络请求"热门文章"
        HashMap<String, String> popularPostsParams = new HashMap<>();
        // Uses tag 0 with no request parameters.
        mAntDataManager.onAntLoad(0, "https://api.example/index.php?s=/api/apinews/articleByHot", popularPostsParams, PopularPostsJavaBean.class,
                new AntDataPostCallback<PopularPostsJavaBean>() {
                    @Override
                    public void onAntDataAnalyzeSuuccess(int tag, PopularPostsJavaBean articleListJavaBean) {
                        // Logs the whole bean at error level on every parsed reply, whether or not
                        // it counts as a success.
                        Log.e("AntNest", "获取本周话题数据 articleListJavaBean = " + articleListJavaBean.toString());
                        // Success needs status 1 and at least one item in the list.
                        if (articleListJavaBean.getStatus() == 1 && articleListJavaBean.getList() != null && articleListJavaBean.getList().size() >= 1) {
                            // Stored before switching to SUCCE so that the adapter setup can read
                            // the list.
                            popularPostsJavaBean = articleListJavaBean;
                            mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                        } else {
                            // Any status other than 1, or a missing or empty list, gives both a
                            // toast and the EMPTY state.
                            Toast.makeText(getContext(), "热门推荐数据获取失败!", Toast.LENGTH_SHORT).show();
                            mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                        }
                    }
                }
        );
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    /**
     * Precondition: popularPostsJavaBean is non-null, which means the success branch has already
     * run.
     */
    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<PopularPostsJavaBean.PopularPosts, FindViewHolder> recyclerAdapter) {
        //安装头布局
        recyclerAdapter.setHeadView(installRecyclerHeadView());
        //初始化列表数据
        recyclerAdapter.addItemData(popularPostsJavaBean.getList());
    }

    /**
     * This field is filled by the injection in installRecyclerHeadView against the header view,
     * not against the fragment's own layout, so it is null before that call.
     */
    @ViewInject(R.id.frameLayout_FindHead_SelectedTopics)
    FrameLayout frameLayout_FindHead_SelectedTopics;

    /**
     * Each call inflates a fresh header and adds a new SelectedTopicsView to it, and the field
     * then points into the latest header.
     */
    private View installRecyclerHeadView() {
        View headView = View.inflate(getContext(), R.layout.head_find, null);
        //控件注入
        x.view().inject(this, headView);
        //头部 “热议话题” View
        frameLayout_FindHead_SelectedTopics.addView(new SelectedTopicsView(getAntContext()));
        return headView;
    }

    @Override
    public void installPtrFrameLayout(PtrFrameLayout ptrFrameLayout, AntRecyclerAdapter<PopularPostsJavaBean.PopularPosts, FindViewHolder> recyclerAdapter) {
    }

    @Override
    public FindViewHolder onAntCreateViewHolder(ViewGroup parentViewGroup, int position) {
        // Inflated against the parent for layout params, with attachToRoot false because
        // RecyclerView attaches the row.
        View itemView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_find, parentViewGroup, false);
        return new FindViewHolder(itemView);
    }

    /**
     * Unlike the exercise list, the picture value goes to the image loader unchanged, with no host
     * prepended.
     */
    @Override
    public void onAntBindViewHolder(FindViewHolder holder, PopularPostsJavaBean.PopularPosts popularPosts, int position) {
        //利用 xutils 加载网络图片
        ImageUtils.xUtilsLoadingImage(holder.imageView_FindItem_Image, popularPosts.getLitpic());
        //列表文章标题
        holder.textView_FindItem_Title.setText(popularPosts.getTitle());
    }

    @Override
    public void onAntItemClick(FindViewHolder holder, PopularPostsJavaBean.PopularPosts popularPosts, int position) {
        // The "HotArticles" event is sent on every click, before the article screen starts.
        MobclickAgent.onEvent(getAntContext(), "HotArticles");
        ArticleActivity.startArticleActivity(getActivity(), popularPosts.getId());
    }

    static class FindViewHolder extends RecyclerView.ViewHolder {
        //列表图片
        @ViewInject(R.id.imageView_FindItem_Image)
        ImageView imageView_FindItem_Image;
        //列表文章标题
        @ViewInject(R.id.textView_FindItem_Title)
        TextView textView_FindItem_Title;

        FindViewHolder(View itemView) {
            super(itemView);
            // Injection runs once per holder so that onAntBindViewHolder can use the fields
            // directly.
            x.view().inject(this, itemView);
        }
    }
}
