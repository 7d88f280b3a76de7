/*
 * Lets the user pick a region within an already chosen city for an existing child, then saves the
 * city and region pair to the server. onAntCreate posts the old city number to fetch that city's
 * regions into cityList, and installRecyclerAdapter hands that list to the list adapter. A tap on
 * a row goes through selectCity, which records the region in the parent's state, moves the check
 * mark and reveals the confirm button. onConfirmClick then posts the child id, city number and
 * region number, and the submitting flag blocks new selections until that request finishes.
 */
package com.dalravia.concentriccircles.childinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.CityNumJavaBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ChildAreaRevidrRegionActivity extends ChildAreaActivity {

    /**
     * Region rows from the area request. Items are only appended, so the list grows for as long as
     * the activity lives.
     */
    ArrayList<CityNumJavaBean> cityList = new ArrayList<>();
    /**
     * Kept so selectCity can redraw every row after the chosen region changes.
     */
    private AntRecyclerAdapter<CityNumJavaBean, ReviseItemHolder> adapter;
    /**
     * True from the moment a save request is sent until its onFinished runs; selectCity ignores
     * taps while it is set.
     */
    private boolean submitting = false;


    @Override
    public void onAntItemClick(ReviseItemHolder vh, CityNumJavaBean data, int position) {
        selectCity((ReviseItemHolder) vh, (CityNumJavaBean) data, position);
    }

    @Override
    public void onAntBindViewHolder(ReviseItemHolder vh, CityNumJavaBean data, int position) {
        bindCityItem((ReviseItemHolder) vh, (CityNumJavaBean) data, position);
    }

    /**
     * Starts this screen for a result. The caller gets RESULT_OK only after the server accepts the
     * change, and RESULT_CANCELED when the user closes the screen.
     */
    public static void start(Activity activity, String childId, String oldCity, String num, int requestCode) {
        Intent intent = new Intent(activity, ChildAreaRevidrRegionActivity.class);
        intent.putExtra("intentChildId", childId);
        intent.putExtra("intentOldCityText", oldCity);
        intent.putExtra("intentOldCityNUM", num);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getActivityTitle() {
        return "修改城市";
    }

    @Override
    public void initViews() {
        cityText.setText(getOldCityText());
        // The region label starts as the not-set text until a region is tapped, even though the
        // old city is already shown.
        regionText.setText("未设置");
    }

    @Override
    public void onAntCreate() {
        // Shows the loading view until the callback switches the state to SUCCE or ERROR.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        RequestParams params = new RequestParams("https://app-server.example/index.php?s=/api/pu/getArea");
        params.addBodyParameter("id", getOldCityNum());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("DevLog", "ChildAreaRevidrRegionActivity onAntCreate onSuccess result = " + result);

                List<CityNumJavaBean> users = JSON.parseArray(result, CityNumJavaBean.class);
                // A null array and an empty array both count as failure, so a city with no regions
                // shows the error view rather than an empty list.
                if (users == null || users.size() < 1) {
                    Toast.makeText(getAntContext(), "数据获取失败,请重试!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.ERROR);
                } else {
                    for (CityNumJavaBean city : users) {
                        cityList.add(city);
                    }

                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getAntContext(), "数据获取失败,请检查网络!", Toast.LENGTH_SHORT).show();
                mAntViewManager.updateViewState(AntViewEnum.ERROR);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<CityNumJavaBean, ReviseItemHolder> adapter) {
        this.adapter = adapter;
        adapter.updateItemData(cityList);
    }

    public void bindCityItem(ReviseItemHolder vh, CityNumJavaBean city, int position) {
        vh.nameText.setText(city.getName());
        // The check image marks the row whose name equals the region stored by selectCity. The
        // match is by name, so rows sharing a name would all be marked.
        vh.agreedImage.setVisibility(city.getName().equals(getOldRegionText()) ? View.VISIBLE : View.GONE);
    }

    public void selectCity(ReviseItemHolder vh, CityNumJavaBean city, int position) {
        if (!submitting) {
            setOldRegionText(city.getName());
            setOldRegionNum(city.getId());

            regionText.setText(city.getName());
            // A full refresh, so the previously checked row loses its mark and the new one gains
            // it.
            adapter.notifyDataSetChanged();
            // The confirm button stays hidden until a region has been chosen.
            getReferText().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinishClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfirmClick() {
        // Both the city number from the intent and the chosen region number must be present before
        // anything is sent.
        if (getOldCityNum() == null || getOldCityNum().isEmpty() || getOldRegionNum() == null || getOldRegionNum().isEmpty()) {
            Toast.makeText(getAntContext(), "修改的内容不能为空,请重新填写!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Swaps the confirm button for the title progress bar while the request runs.
        referText.setVisibility(View.GONE);
        titleProgress.setVisibility(View.VISIBLE);
        submitting = true;

        RequestParams params = new RequestParams("https://app-server.example/index.php?s=/api/apiuser/editBabydetail");
        params.addBodyParameter("id", getChildId());
        params.addBodyParameter("province", getOldCityNum());
        params.addBodyParameter("area", getOldRegionNum());
        x.http()

                .post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only status 1 counts as saved. Any other status shows a toast and leaves
                        // the screen open so the user can retry.
                        if (JSON.parseObject(result).getIntValue("status") != 1) {
                            Toast.makeText(getApplicationContext(), "内容修改失败,请重试!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Toast.makeText(getApplicationContext(), "内容修改成功!", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Toast.makeText(getApplicationContext(), "网络连接失败,请重试!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after success, error or cancel alike, restoring the confirm button
                        // and allowing selection again.
                        referText.setVisibility(View.VISIBLE);
                        titleProgress.setVisibility(View.GONE);
                        submitting = false;
                    }
                });
    }
}
