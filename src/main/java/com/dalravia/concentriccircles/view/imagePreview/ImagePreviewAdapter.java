/*
 * ViewPager adapter that creates one MyImageDetailFragment per image address, with the count taken
 * from the list given at construction.
 */
package com.dalravia.concentriccircles.view.imagePreview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 图片预览的Adapter: 每个地址一页MyImageDetailFragment
 */
public class ImagePreviewAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> imageUrls;

    public ImagePreviewAdapter(FragmentManager fm, ArrayList<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are created on demand; FragmentStatePagerAdapter saves and drops their state as
        // pages leave.
        return MyImageDetailFragment.newInstance(imageUrls.get(position));
    }
}
