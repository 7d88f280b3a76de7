/*
 * Shows the current user's reply notices as a list on top of BaseRecyclerActivity. onCreatrData
 * reads the stored user id, requests that user's type-2 notices over HTTP, parses the JSON into
 * ReplyJavaBean and reports SUCCE with the list, EMPTY or ERROR through the callback.
 * onCreaterIteam hands the list to the adapter and opens ArticleActivity for tapped rows flagged
 * to jump. onCreateViewHolder and onBindViewHolder fill each row's title, content and time.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.ReplyJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;
import com.dalravia.concentriccircles.utils.TimeUtlis;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ReplyActivity extends BaseRecyclerActivity<ArrayList<ReplyJavaBean.ReplyData>, ReplyJavaBean.ReplyData> {
    @ViewInject(R.id.iv_back_reply)
    ImageView iv_back_reply;

    @Override
    public View onCreateTitleBar(Context context) {
        // Injection must run against this inflated title view before the listener is set,
        // otherwise iv_back_reply is still null.
        View view = View.inflate(context, R.layout.activity_reply, null);
        x.view().inject(this, view);
        iv_back_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        // The user id defaults to null when none is stored, and string concatenation then puts the
        // text "null" into the URL as the uid.
        String userId = UserinfoUtils.getUserinfo(this, UserinfoUtils.Userinfo.USERID, null);
        Log.e("获取到的Uid", "" + userId);
        String path = "https://api.example/index.php?s=/api/notices/getNoticeByuid/uid/" + userId + "/type/2";
        RequestParams params = new RequestParams(path);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("HyData", result);
                ReplyJavaBean replyJavaBean = JSON.parseObject(result, ReplyJavaBean.class);
                // Three outcomes: a parsed result with status 1 and at least one entry gives SUCCE
                // with the list; status 1 with a null or empty list gives EMPTY; a null result or
                // any other status gives ERROR. For example, status 1 with data [] reports EMPTY.
                if (replyJavaBean != null) {
                    if (replyJavaBean.getStatus() == 1) {
                        if (replyJavaBean.getData()!=null&&replyJavaBean.getData().size()>=1) {
                            callback.onLoadFinish(PageState.SUCCE, replyJavaBean.getData());
                        }else {
                            callback.onLoadFinish(PageState.EMPTY);
                        }
                    } else {
                        callback.onLoadFinish(PageState.ERROR);
                    }
                } else {
                    callback.onLoadFinish(PageState.ERROR);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures map to ERROR; cancellation and completion report nothing to
                // the callback.
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ReplyJavaBean.ReplyData replyData, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title_replay.setText(replyData.getTitle());
        viewHolder.tv_center_replay.setText(replyData.getContent());
        // addtime is wrapped in a Long and passed to TimeUtlis.sec2DateOnlyDayTime to build the
        // row's time label.
        viewHolder.tv_item_reply_time.setText(TimeUtlis.sec2DateOnlyDayTime(new Long(replyData.getAddtime())));
    }

    @Event(R.id.ll_reply_jump)
    private void onClick(View view) {

    }

    @Override
    public void onCreaterIteam(RecyclerAdapter<ReplyJavaBean.ReplyData> adapter, final ArrayList<ReplyJavaBean.ReplyData> replyData) {
        // The click listener indexes the same replyData list that was given to the adapter, so a
        // position maps to the entry drawn there. Only entries with ifjump equal to 1 open
        // ArticleActivity with their articleid; taps on other rows are ignored.
        adapter.addIteamData(replyData);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (replyData.get(position).getIfjump()==1){
                    ArticleActivity.startArticleActivity(ReplyActivity.this,replyData.get(position).getArticleid());
                }
            }
        });
    }

    /**
     * Holds the row views; the constructor injects the annotated fields from the inflated item
     * layout, so they are ready before onBindViewHolder casts the holder and uses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_title_replay)
        TextView tv_title_replay;
        @ViewInject(R.id.tv_center_replay)
        TextView tv_center_replay;
        @ViewInject(R.id.view_replay)
        View view_replay;
        @ViewInject(R.id.ll_reply_jump)
        LinearLayout ll_reply_jump;
        @ViewInject(R.id.tv_item_reply_time)
        TextView tv_item_reply_time;
        ViewHolder(View view) {
            super(view);
            x.view().inject(ViewHolder.this, view);
        }
    }
}
