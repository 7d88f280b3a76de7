/*
 * Feeds a ViewPager from a list of MineFilseFragment cards. It also exposes each card's CardView
 * and the base elevation, which ShadowTransformer uses to animate cards while paging.
 */
package com.dalravia.concentriccircles.card;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;

import com.dalravia.concentriccircles.fragment.MineFilseFragment;

import java.util.ArrayList;

/**
 * 卡片的 ViewPager Adapter: one MineFilseFragment card per page.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    /**
     * The list is kept as passed; the page count and the cards follow it.
     */
    private ArrayList<MineFilseFragment> mFragments;
    private float mBaseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation, ArrayList<MineFilseFragment> fragments) {
        super(fm);
        mBaseElevation = baseElevation;
        mFragments = fragments;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Asks the fragment at that index for its card, so the index must be inside the list.
        return mFragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
