/*
 * Shows a three-page first-run guide once, then hands over to StartUpActivity. onCreate checks the
 * first_open preference and goes straight to StartUpActivity when it is true; otherwise it
 * inflates the page layouts in order into the ViewPager. The last page's button leads to enterApp,
 * which starts StartUpActivity, stores first_open and finishes. onPause also stores the preference
 * and finishes, so leaving the guide in any way marks it as seen.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.adapter.GuideViewPagerAdapter;
import com.dalravia.concentriccircles.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeGuideActivity extends AppCompatActivity implements View.OnClickListener {

    private List<View> pageViews;
    private ViewPager viewPager;
    private Button enterButton;
    private GuideViewPagerAdapter guideAdapter;
    private int currentPage;
    /**
     * Page order in the pager follows this array, and the last layout must contain btn_login,
     * which onCreate looks up.
     */
    private static final int[] PAGE_LAYOUTS = new int[]{
            R.layout.guid_view1, R.layout.guid_view2, R.layout.guid_view3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已经看过向导: 直接进入开机画面
        if (PrefUtils.getBoolean(this, "first_open", false)) {
            startActivity(new Intent(this, StartUpActivity.class));
            finish();
            // The return keeps the guide from being inflated after finish().
            return;
        }
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_welcome_guide);
        pageViews = new ArrayList<View>();
        for (int i = 0; i < PAGE_LAYOUTS.length; i++) {
            View pageView = LayoutInflater.from(this).inflate(PAGE_LAYOUTS[i], null);
            if (i == PAGE_LAYOUTS.length - 1) {
                enterButton = pageView.findViewById(R.id.btn_login);
                enterButton.setTag("enter");
                enterButton.setOnClickListener(this);
            }
            pageViews.add(pageView);
        }
        viewPager = findViewById(R.id.vp_guide);
        guideAdapter = new GuideViewPagerAdapter(pageViews);
        viewPager.setAdapter(guideAdapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as pressing Home, records the guide as seen and closes it, so it is not
        // shown on the next launch.
        PrefUtils.put(this, "first_open", true);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    private void goToPage(int position) {
        // Indexes outside 0 to PAGE_LAYOUTS.length - 1 are ignored; with three pages, 3 or -1 does
        // nothing.
        if (position >= 0 && position < PAGE_LAYOUTS.length) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Tag "enter" opens the app. Any other tag must be an Integer page index, since it is
        // unboxed for goToPage.
        if (v.getTag().equals("enter")) {
            enterApp();
        } else {
            goToPage((int) v.getTag());
        }
    }

    //进入主界面
    private void enterApp() {
        startActivity(new Intent(this, StartUpActivity.class));
        PrefUtils.put(this, "first_open", true);
        finish();
    }
}
