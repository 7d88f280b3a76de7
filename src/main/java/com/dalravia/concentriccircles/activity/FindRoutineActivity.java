package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.ArticleListJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FindRoutineActivity extends BaseRecyclerActivity<ArrayList<ArticleListJavaBean.ArticleListBean>,ArticleListJavaBean.ArticleListBean> {
    @ViewInject(R.id.textView_FinishTitle_Title)                    //标题栏标题
    TextView textView_FinishTitle_Title;
    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_finish, null);
        x.view().inject(this, view);
        textView_FinishTitle_Title.setText("经典故事");
        return view;
    }
    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        RequestParams paramsPresent = new RequestParams("https://api.app.example//index.php?s=/api/apinews/articleByCid/");
        paramsPresent.addBodyParameter("cid","4");
        paramsPresent.addBodyParameter("page","1");
        paramsPresent.addBodyParameter("size","10000");
        x.http().get(paramsPresent, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("JueYes","FindRoutineActivity onCreatrData Present onSuccess");
                ArticleListJavaBean javabean = JSON.parseObject(s,ArticleListJavaBean.class);
                if(javabean.getStatus() != 1){ callback.onLoadFinish(PageState.EMPTY);}
                else callback.onLoadFinish(PageState.SUCCE,javabean.getList());
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("JueYes","FindRoutineActivity onCreatrData Present onError");
                callback.onLoadFinish(PageState.ERROR);
            }
            @Override
            public void onCancelled(CancelledException e) {
                Log.e("JueYes","FindRoutineActivity onCreatrData Present onCancelled");
            }
            @Override
            public void onFinished() {
                Log.e("JueYes","FindRoutineActivity onCreatrData Present onFinished");
            }
        });
    }

    @Override
    public void onCreaterIteam(RecyclerAdapter<ArticleListJavaBean.ArticleListBean> adapter, final ArrayList<ArticleListJavaBean.ArticleListBean> articleListBeen) {
        adapter.addIteamData(articleListBeen);
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {          //设置点击事件
            @Override
            public void onItemClick(int position) {                                             //获取点击位置
                Intent intentEssay = new Intent(FindRoutineActivity.this, EssayActivity.class);
                intentEssay.putExtra("essay", articleListBeen.get(position).getId());
                startActivity(intentEssay);
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_routine, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ArticleListJavaBean.ArticleListBean listBean, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView_FindRoutine_Title.setText(listBean.getTitle());
        viewHolder.textView_FindRoutine_Explain.setText((listBean.getDescription().length() > 34)?listBean.getDescription().substring(0,30)+ "...":listBean.getDescription());
        ImageOptions options = new ImageOptions.Builder().build();
        x.image().bind(viewHolder.imageView_FindRoutine_Icon, listBean.getLitpic(), options);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{     //在ViewHolder添加findViewById对象
        @ViewInject(R.id.textView_FindRoutine_Title) TextView textView_FindRoutine_Title;
        @ViewInject(R.id.textView_FindRoutine_Explain) TextView textView_FindRoutine_Explain;
        @ViewInject(R.id.imageView_FindRoutine_Icon) ImageView imageView_FindRoutine_Icon;
        ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    @Event(R.id.imageView_FinishTitle_Finish)
    private void onClick(View view){
        finish();
    }


}
