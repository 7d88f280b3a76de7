/*
 * Loads the user's child profiles and shows them as swipeable cards. onCreatrData fetches the list
 * and reports empty, success or error through the callback. onCreatrPager then builds one fragment
 * per child into a card adapter with a shadow transformer that scales the cards. The add buttons
 * open the detail screen for a result, and on RESULT_OK onActivityResult reloads. isOnCreatrPager
 * picks how it reloads: in place through load() once the pager exists, or through the full loading
 * path otherwise.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.card.CardFragmentPagerAdapter;
import com.dalravia.concentriccircles.card.ShadowTransformer;
import com.dalravia.concentriccircles.fragment.MineFilseFragment;
import com.dalravia.concentriccircles.javabean.BabyListJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UiUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineFilesActivity extends BaseActivity<BabyListJavaBean> {

    public static final int REQUESTCODE_FOUND = 1001;

    public static final int REQUESTCODE_REVISE = 1002;

    /**
     * This becomes true the first time the card pager view is built. onActivityResult reads it to
     * choose between refreshing the existing pager and running the initial load again.
     */
    private boolean isOnCreatrPager = false;

    private CardFragmentPagerAdapter mFragmentCardAdapter;

    private ShadowTransformer mFragmentCardShadowTransformer;

    @ViewInject(R.id.textView_ReturnTitle_Title)
    TextView textView_ReturnTitle_Title;
    @ViewInject(R.id.viewPager_MineFiles_Card)
    ViewPager viewPager_MineFiles_Card;

    @Override
    public View onCreateTitleBar(Context context) {
        View view = View.inflate(context, R.layout.title_activity_return, null);
        x.view().inject(this, view);
        textView_ReturnTitle_Title.setText("孩子信息");
        return view;
    }

    @Override
    public void onCreatrData(final LoadDataCallback callback) {
        // The user id is added as a body parameter to a GET request built with xUtils
        // RequestParams.
        RequestParams params = new RequestParams("https://api.example//index.php?s=/api/apiuser/getBabylist");
        params.addBodyParameter("userid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BabyListJavaBean javaBean = JSON.parseObject(result, BabyListJavaBean.class);
                // A status other than 1 shows the empty page; a network error shows the error page.
                if (javaBean.getStatus() != 1) {
                    callback.onLoadFinish(PageState.EMPTY);
                } else {
                    callback.onLoadFinish(PageState.SUCCE, javaBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * getData() must be non-null for the loop to run. An empty list yields an adapter with no
     * cards.
     */
    @Override
    public View onCreatrPager(Context context, BabyListJavaBean data) {
        View view = View.inflate(getApplicationContext(), R.layout.activity_mine_files, null);
        // Injection fills viewPager_MineFiles_Card from this view, so it must come before the
        // pager setup below.
        x.view().inject(this, view);
        isOnCreatrPager = true;
        ArrayList<MineFilseFragment> fragments = new ArrayList<>();
        for (BabyListJavaBean.BabyData babyData : data.getData()) {
            fragments.add(MineFilseFragment.newInstance(babyData));
        }

        // The 5 is given in dp and converted to pixels for the card adapter.
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(), UiUtils.dip2px(5), fragments);
        mFragmentCardShadowTransformer = new ShadowTransformer(viewPager_MineFiles_Card, mFragmentCardAdapter);
        viewPager_MineFiles_Card.setAdapter(mFragmentCardAdapter);
        viewPager_MineFiles_Card.setPageTransformer(false, mFragmentCardShadowTransformer);
        // Keeps up to three pages on each side of the current card alive, so neighbouring cards
        // stay built while swiping.
        viewPager_MineFiles_Card.setOffscreenPageLimit(3);
        mFragmentCardShadowTransformer.enableScaling(true);
        return view;
    }

    @Override
    public View installEmptyPager(Context context) {
        // Injection here binds the empty layout's create button to the @Event handler below.
        View view = View.inflate(getApplicationContext(), R.layout.activity_mine_files_empty, null);
        x.view().inject(this, view);
        return view;
    }

    @Event({R.id.imageView_MineFiles_AddFiles, R.id.imageView_ReturnTitle_Finish, R.id.button_FilseEmpty_Found})
    private void onClick(View view) {
        switch (view.getId()) {
            // Both the add image and the empty page's create button count an analytics event and
            // open the detail screen under REQUESTCODE_FOUND.
            case R.id.imageView_MineFiles_AddFiles:
            case R.id.button_FilseEmpty_Found:
                MobclickAgent.onEvent(getApplicationContext(), "CreateFile");
                Intent intent = new Intent(MineFilesActivity.this, MineFilseDetailedActivity.class);
                intent.putExtra("MODEL", 111);
                startActivityForResult(intent, REQUESTCODE_FOUND);
                break;
            case R.id.imageView_ReturnTitle_Finish:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any child screen returning RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            if (isOnCreatrPager) {
                load();
            } else {
                // If no pager was built yet, the page shows the loading state and reruns
                // onCreatrData with the activity itself as the callback, as on first start.
                onLoadFinish(PageState.LOADS);
                onCreatrData(this);
            }
        }
    }

    /**
     * Repeats the fetch from onCreatrData but reports to the activity directly. On success it
     * rebuilds the adapter and transformer on the existing ViewPager, so new or edited children
     * appear without rebuilding the page.
     */
    private void load() {
        RequestParams params = new RequestParams("https://api.example//index.php?s=/api/apiuser/getBabylist");
        params.addBodyParameter("userid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BabyListJavaBean javaBean = JSON.parseObject(result, BabyListJavaBean.class);
                if (javaBean.getStatus() != 1) {
                    // Here too, a status other than 1 switches to the empty page.
                    onLoadFinish(PageState.EMPTY);
                } else {
                    onLoadFinish(PageState.SUCCE, javaBean);
                    ArrayList<MineFilseFragment> fragments = new ArrayList<>();
                    for (BabyListJavaBean.BabyData babyData : javaBean.getData()) {
                        fragments.add(MineFilseFragment.newInstance(babyData));
                    }

                    mFragmentCardAdapter = new CardFragmentPagerAdapter(getSupportFragmentManager(), UiUtils.dip2px(5), fragments);
                    mFragmentCardShadowTransformer = new ShadowTransformer(viewPager_MineFiles_Card, mFragmentCardAdapter);
                    viewPager_MineFiles_Card.setAdapter(mFragmentCardAdapter);
                    viewPager_MineFiles_Card.setPageTransformer(false, mFragmentCardShadowTransformer);
                    viewPager_MineFiles_Card.setOffscreenPageLimit(3);
                    mFragmentCardShadowTransformer.enableScaling(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onLoadFinish(PageState.ERROR);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
