/*
 * Shows a ranked list of popular habits fetched from the server and lets the user add one or open
 * the search screen. BaseActivity first calls onCreateTitleBar for the header and then
 * onCreatrData. The HTTP callback of onCreatrData reports either success with the parsed bean or
 * an error. On success, BaseRecyclerActivity builds the list page and hands the bean to
 * onCreaterIteam, which fills the adapter. The adapter then calls onCreateViewHolder and
 * onBindViewHolder for each row. Tapping the add label of a habit not yet added opens
 * NewReminderActivity with that habit's id.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.AddSleepStoryJavaBean;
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

/**
 * 热门习惯列表,可添加习惯或跳转到搜索页
 */

public class AddSleepStory extends BaseRecyclerActivity<AddSleepStoryJavaBean, AddSleepStoryJavaBean.SleepStoryData> {
    /**
     * Title bar views, bound by the x.view().inject call in onCreateTitleBar from the inflated
     * title layout rather than from the activity's content view.
     */
    @ViewInject(R.id.iv_add_story_back)
    ImageView iv_add_story_back;
    @ViewInject(R.id.tv_add_story_search)
    TextView tv_add_story_search;
    @ViewInject(R.id.tv_add_story_item)
    TextView tv_add_story_item;
    @ViewInject(R.id.item_story_title)
    TextView item_story_title;
    @ViewInject(R.id.item_story_content)
    TextView item_story_content;

    /**
     * xUtils binds this handler to both title-bar views when onCreateTitleBar injects them. Back
     * hands RESULT_FIRST_USER to a caller that started this screen for a result, then finishes.
     * The search label opens AddSleepStoryDetail.
     */
    @Event({R.id.iv_add_story_back, R.id.tv_add_story_search})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_story_back:
                setResult(RESULT_FIRST_USER);
                finish();
                break;
            case R.id.tv_add_story_search:
                //跳转到搜索页
                startActivity(new Intent(getApplication(), AddSleepStoryDetail.class));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateTitleBar(Context context) {
        // Inflated with no parent, because BaseActivity adds the returned view to its own
        // title-bar frame.
        View view = View.inflate(context, R.layout.activity_add_sleep_story, null);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        // Asks for the popular habits with the stored user id as the uid body parameter. The
        // parsed reply carries a habit_ifadd flag per habit, which onBindViewHolder reads.
        RequestParams params = new RequestParams("https://habits.example//index.php?s=/api/habits/getHotHabits/");
        params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {//获取服务器数据
                AddSleepStoryJavaBean bean = JSON.parseObject(result, AddSleepStoryJavaBean.class);
                // Passing the bean with SUCCE lets the base store it and build the list page,
                // which gives this bean to onCreaterIteam.
                callback.onLoadFinish(PageState.SUCCE, bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // ERROR makes the base show its error page, whose retry button calls onCreatrData
                // again. Cancellation and completion need no action here.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_story, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the views of one item_add_story row, bound by xUtils injection in the constructor. The
     * rank badge is used only by this screen.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_add_story_item)
        TextView tv_add_story_item;
        @ViewInject(R.id.item_story_title)
        TextView item_story_title;
        @ViewInject(R.id.item_story_content)
        TextView item_story_content;
        @ViewInject(R.id.iv_add_story_sta)
        ImageView iv_add_story_sta;

        ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final AddSleepStoryJavaBean.SleepStoryData sleepStoryData, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A habit_ifadd of 1 marks a habit the user already has, and any other value, including 0,
        // gets the plain add style. Both branches set text and background because a recycled
        // holder keeps the look of the row it showed before.
        if (sleepStoryData.getHabit_ifadd() == 1){
            viewHolder.tv_add_story_item.setText("已添加");
            viewHolder.tv_add_story_item.setBackgroundResource(R.drawable.textview_border_enter);
        } else {
            viewHolder.tv_add_story_item.setText("添加");
            viewHolder.tv_add_story_item.setBackgroundResource(R.drawable.textview_border);
        }
        //前五名显示排名标识
        if (position == 0) {
            viewHolder.iv_add_story_sta.setVisibility(View.VISIBLE);
            viewHolder.iv_add_story_sta.setBackgroundResource(R.mipmap.sort_01);
        } else if (position == 1) {
            viewHolder.iv_add_story_sta.setVisibility(View.VISIBLE);
            viewHolder.iv_add_story_sta.setBackgroundResource(R.mipmap.sort_02);
        } else if (position == 2) {
            viewHolder.iv_add_story_sta.setVisibility(View.VISIBLE);
            viewHolder.iv_add_story_sta.setBackgroundResource(R.mipmap.sort_03);
        } else if (position == 3) {
            viewHolder.iv_add_story_sta.setVisibility(View.VISIBLE);
            viewHolder.iv_add_story_sta.setBackgroundResource(R.mipmap.sort_04);
        } else if (position == 4) {
            viewHolder.iv_add_story_sta.setVisibility(View.VISIBLE);
            viewHolder.iv_add_story_sta.setBackgroundResource(R.mipmap.sort_05);
        } else {
            viewHolder.iv_add_story_sta.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so the click acts on this row's data, not on the row
        // the holder last showed. Added habits only show a toast, and others open
        // NewReminderActivity with the habit id under INTENT_KEY.
        viewHolder.tv_add_story_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未添加的习惯跳转到新建提醒页面
                if (sleepStoryData.getHabit_ifadd() == 1){
                    Toast.makeText(getApplicationContext(),"已添加",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(), NewReminderActivity.class);
                    intent.putExtra("INTENT_KEY", sleepStoryData.getId());
                    startActivity(intent);
                }
            }
        });
        viewHolder.item_story_title.setText(sleepStoryData.getTitle());
        // Puts habit_common into the user-count sentence, so a value of 12 reads as 12 users
        // sharing this habit.
        viewHolder.item_story_content.setText("有" + sleepStoryData.getHabit_common() + "个用户一起在使用这个习惯");
    }

    /**
     * Runs when the success page is built and appends the parsed list of popular habits to the
     * newly created adapter.
     */
    @Override
    public void onCreaterIteam(RecyclerAdapter<AddSleepStoryJavaBean.SleepStoryData> adapter, AddSleepStoryJavaBean bean) {
        adapter.addIteamData((ArrayList) bean.getData());
    }
}
