// Stand-in for ConvenientBanner 2.0.x, written for this app (the library is not in any registry):
// a ViewPager of holder-built pages, a row of indicator dots and optional auto-turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A paging banner. Pages are made by the holders of {@link #setPages}; each page view is clickable
 * and reports its position to the {@link OnItemClickListener}. A row of dots at the bottom shows
 * the current page, and {@link #startTurning} moves to the next page every few milliseconds.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** Where the row of indicator dots sits along the bottom edge. */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final BannerPager viewPager;
    private final LinearLayout indicatorRow;
    private final List<ImageView> dots = new ArrayList<>();
    private final List<T> pages = new ArrayList<>();
    private final PageAdapter adapter = new PageAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CBViewHolderCreator<? extends Holder<T>> holderCreator;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorIds;
    private long turningInterval;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int count = pages.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                viewPager.setCurrentItem(next, next != 0);
            }
            handler.postDelayed(this, turningInterval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerPager(context);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorRow = new LinearLayout(context);
        indicatorRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams rowParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(ALIGN_PARENT_BOTTOM);
        rowParams.addRule(CENTER_HORIZONTAL);
        rowParams.bottomMargin = dp(10);
        rowParams.leftMargin = dp(10);
        rowParams.rightMargin = dp(10);
        addView(indicatorRow, rowParams);
    }

    /** Shows one page per item of {@code data}, each made by a holder of {@code holderCreator}. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator,
            List<T> data) {
        this.holderCreator = holderCreator;
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        viewPager.setAdapter(adapter);
        // Keep every page alive so the pager's children are exactly the pages, in order.
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size() - 1));
        viewPager.setCurrentItem(0, false);
        buildDots();
        return this;
    }

    /** Uses {@code ids[0]} for the dots of other pages and {@code ids[1]} for the current page. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorRow.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, ruleIf(align == PageIndicatorAlign.ALIGN_PARENT_LEFT));
        params.addRule(ALIGN_PARENT_RIGHT, ruleIf(align == PageIndicatorAlign.ALIGN_PARENT_RIGHT));
        params.addRule(CENTER_HORIZONTAL, ruleIf(align == PageIndicatorAlign.CENTER_HORIZONTAL));
        indicatorRow.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        indicatorRow.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Turns to the next page every {@code autoTurningTime} ms, wrapping to the first page. */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        turningInterval = autoTurningTime;
        turning = true;
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, turningInterval);
        return this;
    }

    /** Whether the user may swipe between pages. */
    public ConvenientBanner<T> setManualPageable(boolean manualPageable) {
        viewPager.manualPageable = manualPageable;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hold the auto-turn while a finger is down, restart the wait when it lifts.
        int action = ev.getActionMasked();
        boolean lifted = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (turning && action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnTask);
        } else if (turning && lifted) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, turningInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turnTask);
            handler.postDelayed(turnTask, turningInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        indicatorRow.removeAllViews();
        dots.clear();
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(5), 0, dp(5), 0);
            indicatorRow.addView(dot);
            dots.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (indicatorIds == null || indicatorIds.length < 2) {
            return;
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorIds[i == current ? 1 : 0]);
        }
    }

    private static int ruleIf(boolean on) {
        return on ? TRUE : 0;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Makes the page views through the holders and wires their clicks. */
    private class PageAdapter extends PagerAdapter {
        private final Map<View, Integer> positions = new HashMap<>();

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Holder<T> holder = holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, pages.get(position));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // Insert in page order, so child i of the pager is page i.
            int index = 0;
            for (int i = 0; i < container.getChildCount(); i++) {
                Integer other = positions.get(container.getChildAt(i));
                if (other != null && other < position) {
                    index = i + 1;
                }
            }
            positions.put(page, position);
            container.addView(page, index);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            positions.remove(object);
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** A ViewPager whose swiping can be switched off. */
    private static class BannerPager extends ViewPager {
        boolean manualPageable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return manualPageable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return manualPageable && super.onTouchEvent(ev);
        }
    }
}
