/*
 * Searches habits by title as the user types, and lets the user add a found habit or create a new
 * one. The base page reports success at once with no bean, so the list starts empty. Each
 * non-empty text change in the title-bar SearchView sends a title search and replaces the
 * adapter's rows with the reply. When the reply's count is zero or less, a synthetic row holding
 * the typed text goes first, and its create button posts the new habit through CreateHabit. Adding
 * an existing habit opens NewReminderActivity with that habit's id.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.AddHabitJavaBean;
import com.dalravia.concentriccircles.javabean.SearchHabitJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.pagemanag.RecyclerAdapter;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 习惯搜索
 */

public class AddSleepStoryDetail extends BaseRecyclerActivity<SearchHabitJavaBean, SearchHabitJavaBean.SearchData> implements SearchView.OnQueryTextListener {
    private String mSearchDetail;

    /**
     * Bound when onCreateTitleBar injects the title layout, and closes the search screen.
     */
    @Event(R.id.iv_add_storydetail_back)
    private void onClick(View view) {
        finish();
    }


    @ViewInject(R.id.iv_add_storydetail_back)
    ImageView iv_add_storydetail_back;
    @ViewInject(R.id.sv_add_story)
    SearchView sv_add_story;

    /**
     * Runs inside BaseActivity.onCreate, so the query listener is in place before the user can
     * type. clearFocus drops the focus the field may take when the screen opens.
     */
    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.activity_add_sleep_story_detail, null);
        x.view().inject(this, view);
        sv_add_story.setOnQueryTextListener(this);
        sv_add_story.clearFocus();
        if (sv_add_story != null) {
            // Reads the SearchView's private mSearchPlate field by reflection to make the plate
            // behind the text transparent. If the field is absent or can't be reached, the
            // exception is printed and the default background stays.
            try {           //--拿到字节码
                Class<?> argClass = sv_add_story.getClass();
                //--指定某个私有属性,mSearchPlate是搜索框父布局的名字
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                //--通过反射访问私有属性
                ownField.setAccessible(true);
                View mView = (View) ownField.get(sv_add_story);
                //--设置背景
                mView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        // Reports success with no bean, so the list page is built right away with an empty
        // adapter. Rows only ever come from onQueryTextChange.
        callback.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public void onCreaterIteam(RecyclerAdapter<SearchHabitJavaBean.SearchData> adapter, SearchHabitJavaBean searchHabitJavaBean) {

    }

    /**
     * Same row layout as the popular-habit list but without the rank badge.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_add_story_item)
        TextView tv_add_story_item;
        @ViewInject(R.id.item_story_title)
        TextView item_story_title;
        @ViewInject(R.id.item_story_content)
        TextView item_story_content;

        ViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_story, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final SearchHabitJavaBean.SearchData searchData, int position) {


        final ViewHolder viewHolder = (ViewHolder) holder;
        Log.e("获取到的搜索数据javabean", searchData.toString());
        //如果是搜索结果的第一项,并且该项是用于新建习惯的
        if (position == 0 && (searchData.isCreateHabit())) {
            viewHolder.tv_add_story_item.setText("创建");
            viewHolder.tv_add_story_item.setBackgroundResource(R.drawable.textview_border);
            viewHolder.item_story_content.setText("  ");
            viewHolder.tv_add_story_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //创建习惯
                    CreateHabit(searchData.getTitle());
                }
            });

        } else if (searchData.getHabit_ifadd() == 1) {//如果已经被添加
            viewHolder.tv_add_story_item.setText("已添加");
            viewHolder.tv_add_story_item.setBackgroundResource(R.drawable.textview_border_enter);
            viewHolder.tv_add_story_item.setOnClickListener(null);
        } else {//既没有创建过也没有被添加过;这个是一个普通的具体内容item
            viewHolder.tv_add_story_item.setText("添加");
            viewHolder.tv_add_story_item.setBackgroundResource(R.drawable.textview_border);
            // Opens NewReminderActivity with the habit id under INTENT_KEY, the same key the
            // popular-habit list uses.
            viewHolder.tv_add_story_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //添加习惯
                    if (viewHolder.tv_add_story_item.getText().equals("已添加")) {
                        Toast.makeText(getApplicationContext(), "您已经添加过此习惯了", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), NewReminderActivity.class);
                        intent.putExtra("INTENT_KEY", searchData.getId());
                        startActivity(intent);
                    }
                }
            });


        }

        // Every row except the create row gets the user-count sentence filled from getCreator().
        // The create row's creator was set to an empty string.
        if (!(position == 0 && searchData.isCreateHabit())) {
            viewHolder.item_story_content.setText("有" + searchData.getCreator() + "位用户与你同在");
        }
        viewHolder.item_story_title.setText(searchData.getTitle());


    }

    /**
     * 新建习惯; 当搜索到的习惯不存在时候才调用
     *
     * @param habitName 新建习惯的标题
     */
    private void CreateHabit(String habitName) {
        Log.e("新建的习惯标题", habitName);

        RequestParams params = new RequestParams("https://habits.example//index.php?s=/api/habits/AddHabit");
        params.addBodyParameter("title", habitName);
        params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("JueYes", "AddSleepStoryDetail CreateHabit onSuccess result = " + result);
                AddHabitJavaBean javaBean = JSON.parseObject(result, AddHabitJavaBean.class);
                Log.e("JueYes", "AddSleepStoryDetail CreateHabit onSuccess javaBean = " + javaBean.toString());
                // A status of 1 is the only success value, and then getData().getHabitid() holds
                // the new habit's id, which NewReminderActivity receives under INTENT_KEY. Any
                // other status shows a retry toast, while network errors and cancellation show
                // nothing.
                if (javaBean.getStatus() != 1) {
                    Toast.makeText(getApplicationContext(), "习惯创建失败!请重试...", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplication(), NewReminderActivity.class);
                    intent.putExtra("INTENT_KEY", javaBean.getData().getHabitid());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Toast.makeText(getApplicationContext(), "我点击了了", Toast.LENGTH_SHORT).show();
        // Returning false leaves the SearchView's default submit handling in place. Results come
        // from text changes, not from submitting.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String s) {

        // Empty text sends no request and leaves the current rows in place, so clearing the field
        // keeps the last results on screen.
        if (!s.isEmpty()) {//如果搜索内容不为空
            RequestParams params = new RequestParams("https://habits.example//index.php?s=/api/habits/searchHabitbyTitle");
            params.addBodyParameter("title", s);
            params.addBodyParameter("uid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
            // Each change sends its own request. The callback captures the text s it was made for,
            // which becomes the title of any create row.
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {//获取服务器数据
                    SearchHabitJavaBean searchHabitJavaBean = JSON.parseObject(result, SearchHabitJavaBean.class);
                    ArrayList<SearchHabitJavaBean.SearchData> searchDatas = searchHabitJavaBean.getData();
                    Log.e("JueYes", "searchDatas == null : " + (searchDatas == null));
                    //如果搜索的数据返回为空,就新建数据
                    if (searchDatas == null || searchDatas.size() == 0) {
                        searchDatas = new ArrayList<SearchHabitJavaBean.SearchData>();
                    }
                    // The create row depends on count, not on the list size. Typing "read" with
                    // count 0 and no data gives one create row titled "read". Count 0 with two
                    // returned habits puts the create row ahead of them at index 0.
                    if (searchHabitJavaBean.getCount() <= 0) {
                        SearchHabitJavaBean.SearchData data = new SearchHabitJavaBean.SearchData();
                        data.setTitle(s);
                        data.setCreator("");
                        data.setCreateHabit(true);
                        searchDatas.add(0, data);
                    }
                    // Replaces the adapter's rows with this reply. getRecyclerAdapter() was set
                    // when onCreatrPager built the success page.
                    getRecyclerAdapter().updateIteamData(searchDatas);
                }

                // A failed search leaves the previous rows unchanged.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });

        }

        return false;
    }
}
