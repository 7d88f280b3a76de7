/*
 * Lists the topics posted by the current user and opens a topic's detail screen when one is
 * tapped. onCreatrData fetches the list for the stored user id and reports one of three page
 * states: error, empty or success with the list. onCreaterIteam puts the list in the recycler
 * adapter and wires item clicks. onCreateViewHolder and onBindViewHolder inflate and fill one row
 * per article.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.ArticleListJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineThemeActivity extends BaseRecyclerActivity<ArrayList<ArticleListJavaBean.ArticleListBean>
        , ArticleListJavaBean.ArticleListBean> {

    @ViewInject(R.id.textView_FinishTitle_Title) TextView textView_FinishTitle_Title ;

    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_finish,null);
        x.view().inject(this,view);
        textView_FinishTitle_Title.setText("我的话题");
        return view;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        RequestParams paramsPresent = new RequestParams("https://api.example//index.php?s=/api/apinews/articleMyhuati");
        // The user id is read from the stored user info through UserinfoUtils and sent as the uid
        // parameter.
        paramsPresent.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));

        x.http().get(paramsPresent, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("JueYes","MineThemeActivity onCreatrData onSuccess result = " + result);
                ArticleListJavaBean articleListJavaBean = JSON.parseObject(result,ArticleListJavaBean.class);

                Log.e("JueYes","MineThemeActivity onCreatrData onSuccess articleListJavaBean = " + articleListJavaBean.toString());

                // Any status other than 1 counts as a load error, even when the HTTP call itself
                // succeeded.
                if (articleListJavaBean.getStatus() != 1){
                    callback.onLoadFinish(PageState.ERROR);
                    return;
                }

                // A missing list and a list of size zero both lead to the empty page rather than
                // to an empty success.
                if (articleListJavaBean.getList() == null || articleListJavaBean.getList().size() < 1){
                    callback.onLoadFinish(PageState.EMPTY);
                    return;
                }

                // Only a non-empty list reaches the success state, so onCreaterIteam can rely on
                // having at least one item.
                callback.onLoadFinish(PageState.SUCCE,articleListJavaBean.getList());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("JueYes","MineThemeActivity onCreatrData onError");
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation only logs and does not report a page state.
                Log.e("JueYes","MineThemeActivity onCreatrData onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("JueYes","MineThemeActivity onCreatrData onFinished");
            }
        });
    }

    @Override
    public void onCreaterIteam(RecyclerAdapter<ArticleListJavaBean.ArticleListBean> adapter, final ArrayList<ArticleListJavaBean.ArticleListBean> articleListBeen) {
        // The click listener looks up the article by position in this same list, so it relies on
        // the adapter rows being in the list's order.
        adapter.addIteamData(articleListBeen);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MineThemeActivity.this,ThemeAvtivity.class);
                // The article's id is passed as INTENT_THEME so that the detail screen can load
                // the topic.
                intent.putExtra("INTENT_THEME", articleListBeen.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with the parent but not attached, as RecyclerView needs for row views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_theme,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ArticleListJavaBean.ArticleListBean bean, int position) {
        // The cast holds because onCreateViewHolder always returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        //通过bean所包含的信息，刷新UI控件的显示
        viewHolder.textView_MineTheme_Title.setText(bean.getTitle());
        // The title, view count and comment count each go to their own row text view.
        viewHolder.textView_MineTheme_Examine.setText(bean.getClick());
        viewHolder.textView_MineTheme_Discuss.setText(bean.getCount_comment());
    }

    /**
     * Static, so that it holds no reference to the activity. Its three text views are filled by
     * xUtils injection against the row view in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.textView_MineTheme_Title) TextView textView_MineTheme_Title ;
        @ViewInject(R.id.textView_MineTheme_Examine) TextView textView_MineTheme_Examine ;
        @ViewInject(R.id.textView_MineTheme_Discuss) TextView textView_MineTheme_Discuss ;

        ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this,itemView);
        }
    }

    @Event(R.id.imageView_FinishTitle_Finish)
    private void onClick(View view) {
        // The title-bar back arrow just closes the screen.
        finish();
    }

}
