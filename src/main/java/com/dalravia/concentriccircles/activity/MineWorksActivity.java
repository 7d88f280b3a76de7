/*
 * Shows the user's works in three tabs (joined, pending review and not passed), each a
 * MineWorksFragment built with status code "1", "0" or "3"; only the first tab passes true.
 */
package com.dalravia.concentriccircles.activity;

import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntPagerActivity;
import com.dalravia.concentriccircles.fragment.MineWorksFragment;

import java.util.ArrayList;

public class MineWorksActivity extends AntPagerActivity {

    @Override
    public ArrayList<TabItem> createTabItems() {
        ArrayList<TabItem> items = new ArrayList<TabItem>();
        items.add(new TabItem("已参加", MineWorksFragment.newInstance("1", true)));
        items.add(new TabItem("待审核", MineWorksFragment.newInstance("0", false)));
        items.add(new TabItem("未通过", MineWorksFragment.newInstance("3", false)));
        return items;
    }

}
