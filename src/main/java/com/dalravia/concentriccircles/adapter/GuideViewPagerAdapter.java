/*
 * Supplies a fixed list of ready-made page views to a ViewPager; each page object is the View
 * itself, so isViewFromObject is an identity check and paging only adds or removes views in the
 * container.
 */
package com.dalravia.concentriccircles.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 向导VIewPager的适配器
 *
 */
public class GuideViewPagerAdapter extends PagerAdapter {
    private List<View> pageViews;

    public GuideViewPagerAdapter(List<View> viewList) {
        super();
        pageViews = viewList;
    }

    /**
     * 获取当前包含的View数量
     */
    @Override
    public int getCount() {
        // A null list reports zero pages instead of failing.
        return (pageViews != null) ? pageViews.size() : 0;
    }

    /**
     * 移除指定的View
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    /**
     * 用于判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 添加一个View
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position), 0);
        return pageViews.get(position);
    }
}
