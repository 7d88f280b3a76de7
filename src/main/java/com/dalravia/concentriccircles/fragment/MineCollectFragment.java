/*
 * Lists the user's stored articles of one category, fetched with the user id and a category id,
 * and opens an article on tap. newInstance puts the category in the arguments and onCreate copies
 * it into cid. onCreatrData sends both ids and reports the outcome through the callback as error,
 * empty, or success with the list. On success, onCreaterIteam loads that list into the adapter and
 * wires clicks, while onCreateViewHolder and onBindViewHolder build and fill each row.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.EssayActivity;
import com.dalravia.concentriccircles.javabean.ArticleListJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineCollectFragment extends BaseRecyclerFragment<ArrayList<ArticleListJavaBean.ArticleListBean>, ArticleListJavaBean.ArticleListBean> {
    /**
     * The default equals GROOM, but onCreate always overwrites it from the arguments.
     */
    private int cid = 3;
    public static final String BYNDLE_KEY = "BYNDLE_KEY";

    /**
     * These are category ids for newInstance; for example, newInstance(ROUTINE) makes the request
     * carry cid 4.
     */
    public static final int GROOM        = 3;
    public static final int ROUTINE      = 4;
    public static final int TEXT         = 23;


    public MineCollectFragment() {

    }

    public static MineCollectFragment newInstance(int cid) {
        MineCollectFragment mineCollectFragment = new MineCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BYNDLE_KEY, cid);
        mineCollectFragment.setArguments(bundle);
        return mineCollectFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the bare constructor, so creation
        // must go through newInstance. A bundle without the key yields 0.
        cid = getArguments().getInt(BYNDLE_KEY);
        Log.e("DevTag", "MineCollectFragment onCreate cid = " + cid);
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        RequestParams params = new RequestParams("https://app-server.example//index.php?s=/api/apinews/articleMystorage");

        params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getContext(), UserinfoUtils.Userinfo.USERID, null));
        // cid is sent as text, so ROUTINE goes out as "4".
        params.addBodyParameter("cid", cid + "");

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("DevTag", "MineCollectFragment onCreatrData onSuccess result = " + result);

                // fastjson maps the response text onto the bean. A reply that does not parse
                // throws here, inside onSuccess.
                ArticleListJavaBean articleListJavaBean = JSON.parseObject(result, ArticleListJavaBean.class);

                Log.e("DevTag", "MineCollectFragment onCreatrData onSuccess articleListJavaBean = " + articleListJavaBean.toString());

                // Status is checked before the list, so a failed reply is an error even if it
                // carries items. Status 1 with an absent or empty list is EMPTY.
                if (articleListJavaBean.getStatus() != 1) {
                    callback.onLoadFinish(PageState.ERROR);
                    return;
                }
                if (articleListJavaBean.getList() == null || articleListJavaBean.getList().size() < 1) {
                    callback.onLoadFinish(PageState.EMPTY);
                    return;
                }

                callback.onLoadFinish(PageState.SUCCE, articleListJavaBean.getList());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("DevTag", "MineCollectFragment onCreatrData onError");
                // Only onSuccess and onError call the callback. Network or HTTP failures end in
                // the error state.
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("DevTag", "MineCollectFragment onCreatrData onCancelled");

            }

            @Override
            public void onFinished() {
                Log.e("DevTag", "MineCollectFragment onCreatrData onFinished");
            }
        });
    }

    @Override
    public void onCreaterIteam(RecyclerAdapter<ArticleListJavaBean.ArticleListBean> recyclerAdapter, final ArrayList<ArticleListJavaBean.ArticleListBean> articleListBeen) {

        recyclerAdapter.addIteamData(articleListBeen);
        // The listener indexes the same list that was handed to the adapter, so the position maps
        // straight to the tapped article. Its id goes to the essay screen under the key essay.
        recyclerAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), EssayActivity.class);
                intent.putExtra("essay", articleListBeen.get(position).getId());
                startActivity(intent);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_collect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ArticleListJavaBean.ArticleListBean articleListBean, int position) {
        // The cast holds because onCreateViewHolder here always returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.textView_MineCollect_Title.setText(articleListBean.getTitle());
        viewHolder.textView_MineCollect_Explain.setText(articleListBean.getDescription());

        // Default image options are built anew for each bind, and the picture URL is used exactly
        // as the server sent it.
        ImageOptions imageOptions = new ImageOptions.Builder().build();
        x.image().bind(viewHolder.imageView_MineCollect_Icon, articleListBean.getLitpic(), imageOptions);
    }

    /**
     * The fields are injected by id from item_mine_collect in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.imageView_MineCollect_Icon)
        ImageView imageView_MineCollect_Icon;
        @ViewInject(R.id.textView_MineCollect_Title)
        TextView textView_MineCollect_Title;
        @ViewInject(R.id.textView_MineCollect_Explain)
        TextView textView_MineCollect_Explain;

        ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

}
