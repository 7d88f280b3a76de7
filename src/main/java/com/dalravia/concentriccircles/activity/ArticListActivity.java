/*
 * Lists the articles of one category and opens an article when its row is tapped. start() puts the
 * category id and title into the Intent, onAntTitle reads them back and builds the title bar, and
 * onAntCreate switches the view to LOADS and posts the id to the article endpoint. A usable
 * response is kept in articleData and the view switches to SUCCE. installRecyclerAdapter hands
 * that bean's list to the adapter, so it relies on the field being set first. Each row is bound by
 * casting to ArticleViewHolder and ArticleListBean to show the cover image and title, and a tap
 * passes the item id to ArticleActivity.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntRecyclerActivity;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.ArticleListJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.view.RoundImageView;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ArticListActivity extends AntRecyclerActivity {
    
    /**
     * Extra keys shared by start(), which fills the Intent, and onAntTitle, which reads it back.
     */
    public static final String CID_KEY = "cid";
    public static final String TITLE_KEY = "title";
    
    /**
     * Stays null until a response passes the check in onAntCreate; installRecyclerAdapter
     * dereferences it.
     */
    private ArticleListJavaBean articleData;
    @ViewInject(R.id.textView_ReturnTitle_Title)
    TextView titleView;
    private String categoryId;
    private String categoryTitle;
    
    /**
     * Holds one row's views, filled by xUtils injection from the item_artic_list view that
     * inflateItem passes in.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.imageView_ArticListItem_Image)
        RoundImageView coverImage;
        @ViewInject(R.id.textView_ArticListItem_Title)
        TextView titleView;

        ArticleViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
    
    @Override
    public View onAntTitle() {
        // The extras are read here, before onAntCreate needs them. categoryId becomes the "cid"
        // request parameter.
        categoryId = getIntent().getStringExtra(CID_KEY);
        categoryTitle = getIntent().getStringExtra(TITLE_KEY);
        
        View view = View.inflate(getAntContext(), R.layout.title_activity_return, null);
        x.view().inject(this, view);
        titleView.setText(categoryTitle);
        return view;
    }

    @Override
    public void onAntCreate() {
        //请求接口查询接口数据
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", categoryId);
        // Request code 0; the callback receives the response body as an ArticleListJavaBean.
        mAntDataManager.onAntLoad(0, "https://api.photoapp.example/index.php?s=/api/apinews/articleByCid/", 
                params, ArticleListJavaBean.class, new AntDataPostCallback<ArticleListJavaBean>() {
                    @Override
                    public void onAntDataAnalyzeSuuccess(int code, ArticleListJavaBean bean) {
                        // Failure needs both conditions to hold. Status 0 with an empty list
                        // toasts and shows EMPTY, while status 1 with no items, or status 0 with
                        // three items, still goes to SUCCE.
                        if (bean.getStatus() != 1 && bean.getList().size() < 1) {
                            Toast.makeText(getAntContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
                            mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                        } else {
                            articleData = bean;
                            mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                        }
                    }
                });
    }
    @Override
    public void installRecyclerView(RecyclerView view) {
        view.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }
    /**
     * Reads articleData.getList(), so this must run only after the success branch in onAntCreate
     * has stored the bean.
     */
    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter adapter) {
        //设置接口数据
        adapter.addItemData(articleData.getList());
    }
    @Override
    public RecyclerView.ViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ArticleViewHolder
        return inflateItem(parent, viewType);
    }
    /**
     * The casts require that holders come from onAntCreateViewHolder and that items are ArticleListBean
     * entries from articleData.
     */
    @Override
    public void onAntBindViewHolder(RecyclerView.ViewHolder mholder, Object item, int pos) {
        //数据展示到RecyclerView上
        ArticleViewHolder holder = (ArticleViewHolder) mholder;
        ArticleListJavaBean.ArticleListBean articleBean = (ArticleListJavaBean.ArticleListBean) item;
        bindArticleItem(holder, articleBean, pos);
    }
    @Override
    public void onAntItemClick(RecyclerView.ViewHolder mholder, Object item, int pos) {
        //条目点击监听
        ArticleViewHolder holder = (ArticleViewHolder) mholder;
        ArticleListJavaBean.ArticleListBean articleBean = (ArticleListJavaBean.ArticleListBean) item;
        openArticle(holder, articleBean, pos);
    }
    
    public static void start(Context context, String cid, String title) {
        Intent intent = new Intent(context, ArticListActivity.class);
        // NEW_TASK lets callers pass a non-Activity Context, such as the application context,
        // which Android otherwise refuses for startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CID_KEY, cid);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }
    
    public ArticleViewHolder inflateItem(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // given so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_artic_list, parent, false);
        return new ArticleViewHolder(view);
    }
    public void bindArticleItem(ArticleViewHolder holder, ArticleListJavaBean.ArticleListBean bean, int pos) {
        //设置条目图片和标题
        ImageUtils.xUtilsLoadingImage(holder.coverImage, bean.getLitpic());
        holder.titleView.setText(bean.getTitle());
    }
    public void openArticle(ArticleViewHolder holder, ArticleListJavaBean.ArticleListBean bean, int pos) {
        //跳转至文章详情页面
        ArticleActivity.startArticleActivity(this, bean.getId());
    }
    
    /**
     * Bound to the back arrow of the title bar when onAntTitle injects that view.
     */
    @Event({R.id.imageView_ReturnTitle_Finish})
    private void onBackClick(View view) {
        finish();
    }
}
