package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.InformationJavaBean;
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

/**
 * 通知列表界面
 */

public class InformActivity extends BaseRecyclerActivity<ArrayList<InformationJavaBean.InformationData>, InformationJavaBean.InformationData> {
    @ViewInject(R.id.iv_back_inform)
    ImageView iv_back_inform;

    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.activity_inform, null);
        x.view().inject(this, view);
        return view;
    }

    //创建数据
    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        String useid = UserinfoUtils.getUserinfo(this, UserinfoUtils.Userinfo.USERID, null);
        String path = "https://api.app.example/index.php?s=/api/notices/getNoticeByuid/uid/" + useid + "/type/1";
        Log.e("HyData", path);
        RequestParams params = new RequestParams(path);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("HyData", s);
                InformationJavaBean javabean = JSON.parseObject(s, InformationJavaBean.class);
                if (javabean.getStatus() != 1) {
                    callback.onLoadFinish(PageState.ERROR);
                } else if (javabean.getData() != null && javabean.getData().size() >= 1) {
                    callback.onLoadFinish(PageState.SUCCE, javabean.getData());
                } else {
                    callback.onLoadFinish(PageState.EMPTY);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_infomation, parent, false);
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, InformationJavaBean.InformationData data, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_information_title_replay.setText(data.getTitle());
            viewHolder.tv_center_replay.setText(data.getContent());
            viewHolder.tv_information_time_title.setText(TimeUtlis.sec2DateOnlyDayTime(new Long(data.getAddtime())));

    }
    static class ViewHolder extends RecyclerView.ViewHolder {     //在ViewHolder添加findViewById对象
        @ViewInject(R.id.tv_information_title_replay)
        TextView tv_information_title_replay;
        @ViewInject(R.id.tv_center_replay)
        TextView tv_center_replay;
        @ViewInject(R.id.tv_information_time_title) TextView tv_information_time_title;

        ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
    @Event(R.id.iv_back_inform)
    private void onClick(View view) {
        finish();
    }

    @Override
    public void onCreaterIteam(RecyclerAdapter<InformationJavaBean.InformationData> adapter, final ArrayList<InformationJavaBean.InformationData> informationDatas) {
        adapter.addIteamData(informationDatas);
    }
}
