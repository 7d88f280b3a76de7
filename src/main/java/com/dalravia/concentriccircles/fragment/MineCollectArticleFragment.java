/*
 * Shows the current user's collected articles as a simple list. On creation, one request sends the
 * stored user id. Its status and list then pick the error, empty or success view, and only on
 * success is the response kept for the adapter. There is no refresh or paging, tapping a row opens
 * the article screen, and a dedicated layout is supplied as the empty view.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.ArticleActivity;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestFragment.AntRecyclerFragment;
import com.dalravia.concentriccircles.javabean.MineCollectArticleJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的收藏文章
 */
public class MineCollectArticleFragment extends AntRecyclerFragment<MineCollectArticleJavaBean.Result , MineCollectArticleFragment.MineCollectArticleViewHolder>{

    /**
     * Holds the last successful response; installRecyclerAdapter reads its list to fill the rows.
     */
    private  MineCollectArticleJavaBean mineCollectArticleJavaBean;


    /**
     * Static factory that takes no arguments and sets no bundle.
     */
    public static MineCollectArticleFragment newInstance() {

        return new MineCollectArticleFragment();
    }

    @Override
    public void onAntCreateView() {
        // Shows the loading state until the single response picks the final view.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        HashMap<String, String> hashMap = new HashMap<>();
        // The uid comes from stored user info, with null passed to getUserinfo as the fallback.
        hashMap.put("uid", "" + UserinfoUtils.getUserinfo(getContext(), UserinfoUtils.Userinfo.USERID, null));
        mAntDataManager.onAntLoad(0, "https://api.news.example/index.php?s=/api/apinews/articleMycollect", hashMap, MineCollectArticleJavaBean.class, new AntDataPostCallback<MineCollectArticleJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, MineCollectArticleJavaBean javaBean) {
                // A status other than 1 shows a toast and the error view. The bean is not stored
                // in this case.
                if (javaBean.getStatus() != 1) {
                    Toast.makeText(getAntContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.ERROR);

                }
                else if (javaBean.getList() == null || javaBean.getList().size() <  1) {
                    mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                }
                else {
                    // The response is kept before the success state is set, so the adapter setup
                    // can read the list.
                    mineCollectArticleJavaBean = javaBean;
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
    public void installRecyclerAdapter(AntRecyclerAdapter<MineCollectArticleJavaBean.Result, MineCollectArticleViewHolder> recyclerAdapter) {
        // All collected articles are added at once, since this screen has no paging.
        recyclerAdapter.addItemData(mineCollectArticleJavaBean.getList());
    }


    /**
     * Empty on purpose: no refresh or load-more handler is attached.
     */
    @Override
    public void installPtrFrameLayout(PtrFrameLayout ptrFrameLayout, AntRecyclerAdapter<MineCollectArticleJavaBean.Result, MineCollectArticleViewHolder> recyclerAdapter) {

    }


    @Override
    public MineCollectArticleViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the item_find row layout; the holder binds its image and title ids.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find, parent, false);

        return new MineCollectArticleViewHolder(view);
    }

    @Override
    public void onAntBindViewHolder(MineCollectArticleViewHolder holder, MineCollectArticleJavaBean.Result itemData, int position) {
        ImageUtils.xUtilsLoadingImage(holder.imageView_FindItem_Image, itemData.getLitpic());
        holder.textView_FindItem_Title.setText(itemData.getTitle());
    }

    @Override
    public void onAntItemClick(MineCollectArticleViewHolder holder, MineCollectArticleJavaBean.Result itemData, int position) {
        // Opens the article through ArticleActivity's static helper, passing the item's id.
        ArticleActivity.startArticleActivity(getActivity(),itemData.getId());
    }

    static class MineCollectArticleViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.imageView_FindItem_Image)
        ImageView imageView_FindItem_Image;
        @ViewInject(R.id.textView_FindItem_Title)
        TextView textView_FindItem_Title;


        MineCollectArticleViewHolder(View itemView) {
            super(itemView);
            // Binds the image and title fields from the inflated row.
            x.view().inject(this, itemView);
        }
    }
    @Override
    public View installEmptView(Context context) {
        return View.inflate(getAntContext(), R.layout.view_activity_minecollectarticle_empt, null);
    }
}
