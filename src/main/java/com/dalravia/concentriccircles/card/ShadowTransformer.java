/*
 * Registers itself as the pager's page-change listener. transformPage does nothing, so all the
 * effects come from onPageScrolled. Each scroll callback compares the offset with the previous one
 * to tell which card is leaving and which is coming. It then sets both cards' elevation and, when
 * scaling is on, their scale, in proportion to how far the swipe has gone.
 */
package com.dalravia.concentriccircles.card;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * 卡片滑动效果: while the pager scrolls, the card coming into the middle rises (elevation up to
 * base × MAX_ELEVATION_FACTOR) and, with scaling on, grows; the card leaving sinks back.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * The centred card's extra scale: 0.1 makes it 1.1 times its normal size.
     */
    private static final float SCALE = 0.1f;

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    /**
     * Offset from the previous callback; it is the only thing used to tell the swipe direction.
     */
    private float mLastOffset;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 当前卡片是否放大
     */
    public void enableScaling(boolean enable) {
        CardView currentCard = cardAt(mViewPager.getCurrentItem());
        if (currentCard != null) {
            // Animates the current card to 1.1 when scaling is turned on, or back to 1 when it is
            // turned off.
            float scale = enable ? 1 + SCALE : 1;
            currentCard.animate().scaleX(scale).scaleY(scale);
        }
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = mAdapter.getBaseElevation();
        // 向左或向右滑动时, 正在离开的卡片和正在进入的卡片
        int leaving;
        int coming;
        float offset;
        // A falling offset means the pager is moving back, so position is the coming card and
        // position+1 the leaving one. offset is flipped so it still grows toward 1 as the coming
        // card takes over: offsets 0.7 and then 0.4 give offset 0.6.
        if (mLastOffset > positionOffset) {
            leaving = position + 1;
            coming = position;
            offset = 1 - positionOffset;
        } else {
            leaving = position;
            coming = position + 1;
            offset = positionOffset;
        }
        mLastOffset = positionOffset;
        // On the last page position+1 is past the adapter's end, so nothing is changed.
        if (coming > mAdapter.getCount() - 1 || leaving > mAdapter.getCount() - 1) {
            return;
        }

        CardView leavingCard = cardAt(leaving);
        if (leavingCard != null) {
            if (mScalingEnabled) {
                // At offset 0.3 the leaving card is scaled to 1 + 0.1 × 0.7 = 1.07 and the coming
                // card to 1.03.
                leavingCard.setScaleX(1 + SCALE * (1 - offset));
                leavingCard.setScaleY(1 + SCALE * (1 - offset));
            }
            // The leaving card goes from base × MAX_ELEVATION_FACTOR at offset 0 down to base at
            // offset 1, and the coming card does the reverse. Their sum stays the same through the
            // swipe.
            leavingCard.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * (1 - offset));
        }

        CardView comingCard = cardAt(coming);
        if (comingCard != null) {
            if (mScalingEnabled) {
                comingCard.setScaleX(1 + SCALE * offset);
                comingCard.setScaleY(1 + SCALE * offset);
            }
            comingCard.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * offset);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private CardView cardAt(int position) {
        // Positions outside the adapter give null, and every caller skips null.
        return position >= 0 && position < mAdapter.getCount() ? mAdapter.getCardViewAt(position) : null;
    }
}
