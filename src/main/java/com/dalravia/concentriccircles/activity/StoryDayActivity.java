/*
 * Loads a habit's check-in calendar from the server, using the "id" extra. It then shows the
 * calendar as a pager of months from the habit's start month to the current month, with the newest
 * month last. onCreatrData fetches and parses the JSON and reports SUCCE with the bean, or ERROR.
 * The base activity then passes that bean to onCreatrPager to build the page. Each page is a
 * CalendarFragment that gets how many months back it lies and the shared bean.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.fragment.CalendarFragment;
import com.dalravia.concentriccircles.javabean.SignCalendarJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.Constants;

import java.util.Calendar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 习惯详情: 习惯标题和按月翻页的打卡日历 (从开始的月份到本月)
 */
public class StoryDayActivity extends BaseActivity<SignCalendarJavaBean> {

    @ViewInject(R.id.textView_ReturnTitle_Title)
    TextView textView_ReturnTitle_Title;
    @ViewInject(R.id.imageView_ReturnTitle_Finish)
    ImageView imageView_ReturnTitle_Finish;
    @ViewInject(R.id.viewPager_StoryDay_Calendar)
    ViewPager viewPager_StoryDay_Calendar;

    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_return, null);
        x.view().inject(this, view);
        textView_ReturnTitle_Title.setText(getIntent().getStringExtra("HabitTitle"));
        return view;
    }

    @Event(R.id.imageView_ReturnTitle_Finish)
    private void onClick(View view) {
        finish();
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        RequestParams params = new RequestParams(Constants.URL_CHECKCALEANDAR);
        // The server's "joinid" parameter carries the Intent's "id" extra.
        params.addBodyParameter("joinid", getIntent().getStringExtra("id"));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SignCalendarJavaBean javaBean = JSON.parseObject(result, SignCalendarJavaBean.class);
                // A parsed reply with a status other than 1 counts as a failed load even though
                // the HTTP request itself succeeded.
                if (javaBean.getStatus() != 1) {
                    callback.onLoadFinish(PageState.ERROR);
                } else {
                    callback.onLoadFinish(PageState.SUCCE, javaBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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
    public View onCreatrPager(Context context, final SignCalendarJavaBean javaBean) {
        View view = View.inflate(context, R.layout.activity_story_day, null);
        x.view().inject(this, view);
        //开始的月份到本月, 每月一页, 最后一页为本月
        Calendar begin = Calendar.getInstance();
        // "Begintime" holds seconds since the epoch, so it is multiplied by 1000 to get the
        // milliseconds Calendar expects.
        begin.setTimeInMillis(Long.parseLong(getIntent().getStringExtra("Begintime")) * 1000L);
        Calendar today = Calendar.getInstance();
        // Counts the months from begin to today, both included. With begin in month 10
        // (zero-based) of year Y and today in month 1 of year Y+1, the count is 12 + 1 - 10 + 1 =
        // 4 pages. Math.max keeps at least one page if the start lies after the current month.
        final int count = Math.max(1, (today.get(Calendar.YEAR) - begin.get(Calendar.YEAR)) * 12
                + today.get(Calendar.MONTH) - begin.get(Calendar.MONTH) + 1);
        viewPager_StoryDay_Calendar.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions run forward in time, but the argument is months back from now. With
                // count 4, position 0 gets 3 (the start month) and position 3 gets 0 (the current
                // month).
                return CalendarFragment.create(count - 1 - position, javaBean);
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        // Opens on the last page, which is the current month.
        viewPager_StoryDay_Calendar.setCurrentItem(count - 1);
        return view;
    }
}
