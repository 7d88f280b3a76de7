/*
 * First step of setting an area from scratch. The screen is started for a result with no extras
 * and loads the province list from the server into the rows. A tapped row's name and id are
 * recorded, and ChildAreaFoundRegionActivity opens for the next level. When that screen returns
 * RESULT_OK, this one passes the same data intent up as its own result and closes, so the caller
 * gets the final city and region values; the finish button returns RESULT_CANCELED.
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

public class ChildAreaFoundCityActivity extends ChildAreaActivity {

    private AntRecyclerAdapter<CityNumJavaBean,ReviseItemHolder> adapter;
    ArrayList<CityNumJavaBean> cities = new ArrayList<>();

    public static void start(Activity srcActivity, int requestCode) {
        srcActivity.startActivityForResult(new Intent(srcActivity, ChildAreaFoundCityActivity.class), requestCode);
    }

    @Override
    public void onAntBindViewHolder(ReviseItemHolder holder, CityNumJavaBean itemData, int position) {
        bindCityItem((ReviseItemHolder)holder, (CityNumJavaBean)itemData, position);
    }

    @Override
    public void onAntItemClick(ReviseItemHolder holder, CityNumJavaBean itemData, int position) {
        onCityItemClick((ReviseItemHolder)holder, (CityNumJavaBean)itemData, position);
    }

    @Override
    public String getActivityTitle() {
        return "设置省份";
    }

    @Override
    public void initViews() {
        cityText.setText("未设置");
        regionText.setText("未设置");
    }

    @Override
    public void onAntCreate() {
        // The loading state is shown before the request. Both failure paths below replace it with
        // ERROR and a toast, and success replaces it with SUCCE.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        RequestParams cityNumParams = new RequestParams("https://api.example/index.php?s=/api/pu/getprovince");
        org.xutils.x.http().post(cityNumParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("DevLog", "ChildAreaFoundCityActivity onAntCreate onSuccess result = " + result);
                // fastjson maps each element of the JSON array onto a CityNumJavaBean; a null
                // result or an empty array counts as failure, e.g. the body [] shows the retry
                // toast.
                List<CityNumJavaBean> cityArrayList = JSON.parseArray(result, CityNumJavaBean.class);
                if (cityArrayList == null || cityArrayList.size() < 1) {
                    Toast.makeText(getAntContext(), "数据获取失败,请重试!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.ERROR);
                    return;
                }
                // cities is the list handed to the adapter in installRecyclerAdapter. Entries are appended to
                // it in place.
                for (CityNumJavaBean cityNumJavaBean : cityArrayList) {
                    cities.add(cityNumJavaBean);
                }
                mAntViewManager.updateViewState(AntViewEnum.SUCCE);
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
    public void installRecyclerAdapter(AntRecyclerAdapter<CityNumJavaBean, ReviseItemHolder> itemAdapter) {
        adapter = itemAdapter;
        adapter.updateItemData(cities);
    }

    public void bindCityItem(ReviseItemHolder holder, CityNumJavaBean cityNumJavaBean, int position) {
        holder.nameText.setText(cityNumJavaBean.getName());
        // The tick appears only on the row whose name equals the stored city text; with no stored
        // text (null), no row is ticked.
        holder.agreedImage.setVisibility(cityNumJavaBean.getName().equals(getOldCityText()) ? View.VISIBLE : View.GONE);
        holder.arrowImage.setVisibility(View.VISIBLE);
    }

    public void onCityItemClick(ReviseItemHolder holder, CityNumJavaBean cityNumJavaBean, int position) {
        // The stored city changes, so the list is redrawn to move the tick before the region
        // screen opens with request code 0. The region label is reset because any earlier region
        // belongs to the old province.
        setOldCityText(cityNumJavaBean.getName());
        setOldCityText(cityNumJavaBean.getName());
        setOldCityNum(cityNumJavaBean.getId());
        adapter.notifyDataSetChanged();

        regionText.setText("未设置");
        cityText.setText(cityNumJavaBean.getName());
        ChildAreaFoundRegionActivity.start(ChildAreaFoundCityActivity.this, getOldCityNum(), getOldCityText(), 0);
    }

    @Override
    public void onFinishClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfirmClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including a cancel from the region screen, leaves this screen
        // open so another province can be picked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK,data);
            finish();
        }
    }
}
