/*
 * Shows fragment pages in a ViewPager linked to a TabLayout, and the subclass supplies the pages
 * once per onCreate as title and fragment pairs from createTabItems. The layout is set and the
 * views injected before the adapter is built, because viewPager and tabLayout are only filled by
 * that injection. setupWithViewPager then names each tab from getPageTitle. setTabMargins
 * separately reshapes the tabs already present in a given TabLayout.
 */
package com.dalravia.concentriccircles.antNestFrame.antNestActivitys;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNextBase.AntBaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class AntPagerActivity extends AntBaseActivity {
    private TabPagerAdapter pagerAdapter;
    @ViewInject(value = R.id.viewPage_Pager_Pager)
    ViewPager viewPager;
    @ViewInject(value = R.id.tabLayout_Pager_Navigation)
    TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ant_activity_pager);
        x.view().inject(this);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),createTabItems());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Event(value = R.id.imageView_Main_Back)
    private void onBackClick(View view) {
        finish();
    }


    /**
     * Pages map one to one onto the TabItem list, so position n yields the fragment and title of
     * the n-th item. FragmentPagerAdapter keeps fragments it has already added in the
     * FragmentManager, so getItem is asked for a position only when no fragment exists for it yet.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<TabItem> tabs;

        public TabPagerAdapter(FragmentManager fm, ArrayList<TabItem> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }
    }

    /**
     * Pairs a tab title with a fragment instance created up front by the subclass; the adapter
     * hands out that same instance rather than building a new one.
     */
    public class TabItem {
        Fragment fragment;
        String   title;

        public TabItem(String title,Fragment fragment) {
            this.fragment = fragment;
            this.title = title;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public void setFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The returned list fixes the number and order of the tabs.
     */
    public abstract ArrayList<TabItem> createTabItems();

    /**
     * 通过反射取得TabLayout内部的标签条，为每个标签设置左右间距(dp)
     */
    public void setTabMargins(TabLayout tabLayout,int leftMarginDp,int rightMarginDp) {
        // Reads TabLayout's private mTabStrip field, the LinearLayout that holds one child view
        // per tab; if the runtime class declares no such field, the method logs the exception and
        // changes nothing.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels with the system display metrics and truncates, e.g. 8 dp at
        // density 1.5 gives 12 px, and 5 dp gives 7 px (7.5 cut down).
        int leftMarinPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMarginDp, Resources.getSystem().getDisplayMetrics());
        int rightMarinPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMarginDp, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip's width, and
            // clearing the padding leaves only the given margins between tabs.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftMarinPx;
            params.rightMargin = rightMarinPx;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
