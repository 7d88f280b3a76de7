/*
 * Sets up the three-tab home screen on top of AntMainActivity. initialisePagerBean supplies each
 * tab's label, icon selector and fragment class. installTitleBar receives a tab id and position;
 * it puts the id in the title, hides the title bar for position 2 and sends one Umeng event per
 * position.
 */
package com.dalravia.concentriccircles.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntMainActivity;
import com.dalravia.concentriccircles.fragment.ExerciseFragment;
import com.dalravia.concentriccircles.fragment.FindFragment;
import com.dalravia.concentriccircles.fragment.MineFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainActivity extends AntMainActivity {


    @ViewInject(R.id.relativeLayout_MainTitle_TitleBar)
    RelativeLayout relativeLayout_MainTitle_TitleBar;
    @ViewInject(R.id.textView_MainTitle_Title)
    TextView textView_MainTitle_Title;

    @Override
    public View onAntTitle() {
        View titleView = View.inflate(getAntContext(), R.layout.title_activity_main, null);
        x.view().inject(this, titleView);
        return titleView;
    }

    @Override
    public ArrayList<PagerBean> initialisePagerBean() {
        // The list order matches the positions that installTitleBar tests: 0 is the first entry, 1
        // the second and 2 the third.
        ArrayList<PagerBean> pagerBeanArrayList = new ArrayList<>();
        pagerBeanArrayList.add(new PagerBean("活动", R.drawable.button_background_exercise, ExerciseFragment.class));
        pagerBeanArrayList.add(new PagerBean("发现", R.drawable.button_background_find, FindFragment.class));
        pagerBeanArrayList.add(new PagerBean("我的", R.drawable.button_background_mine, MineFragment.class));
        return pagerBeanArrayList;
    }

    @Override
    public void installTitleBar(String tabId, int tabPosition) {

        textView_MainTitle_Title.setText(tabId);
        // The title bar is hidden only at position 2. For example, position 0 or 1 keeps it
        // visible.
        relativeLayout_MainTitle_TitleBar.setVisibility(tabPosition == 2 ? View.GONE : View.VISIBLE);

        if (tabPosition == 0) {   //活动页面
            MobclickAgent.onEvent(getAntContext(), "Activity");
        }

        if (tabPosition == 1) {   //发现页面
            MobclickAgent.onEvent(getAntContext(), "Discover");
        }

        if (tabPosition == 2) {   //我的页面
            MobclickAgent.onEvent(getAntContext(), "Mine");
        }
    }


}
