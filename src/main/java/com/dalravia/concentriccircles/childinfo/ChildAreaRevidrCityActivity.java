/*
 * Province step of changing an existing child's area. The screen starts with the child id and the
 * current city and region names, shows those names, loads the province list and ticks the current
 * province. Tapping a province stores its name and id, resets the region label, and opens
 * ChildAreaRevidrRegionActivity with the child id and the new province. When that screen reports
 * RESULT_OK, this one also finishes with RESULT_OK.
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

public class ChildAreaRevidrCityActivity extends ChildAreaActivity {

    private AntRecyclerAdapter<CityNumJavaBean,ReviseItemHolder> adapter;
    ArrayList<CityNumJavaBean> cities = new ArrayList<>();

    /**
     * No area numbers are passed, so oldCityNum and oldRegionNum start null and only the names
     * drive the tick and the labels.
     */
    public static void start(Activity srcActivity, String childId, String oldCityText, String oldRegionText, int requestCode) {
        Intent intent = new Intent(srcActivity, ChildAreaRevidrCityActivity.class);
        intent.putExtra(ChildAreaActivity.EXTRA_CHILD_ID,childId);
        intent.putExtra(ChildAreaActivity.EXTRA_OLD_CITY_TEXT,oldCityText);
        intent.putExtra(ChildAreaActivity.EXTRA_OLD_REGION_TEXT,oldRegionText);
        srcActivity.startActivityForResult(intent, requestCode);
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
        return "修改省份";
    }

    @Override
    public void initViews() {

        // A null or empty name is shown as the placeholder 未设置; for example, launching with an
        // empty region text shows that placeholder instead of a blank label.
        cityText.setText((getOldCityText() == null || getOldCityText().isEmpty())?"未设置":getOldCityText());
        regionText.setText((getOldRegionText() == null || getOldRegionText().isEmpty())?"未设置":getOldRegionText());
    }

    @Override
    public void onAntCreate() {

        // Same request pattern as the other pickers: the loading state comes first, then ERROR
        // with a toast on a network error or on a null or empty list, or SUCCE once the rows are
        // appended.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        RequestParams cityNumParams = new RequestParams("https://api.example/index.php?s=/api/pu/getprovince");
        org.xutils.x.http().post(cityNumParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("DevLog", "ChildAreaRevidrCityActivity onAntCreate onSuccess result = " + result);
                List<CityNumJavaBean> cityArrayList = JSON.parseArray(result, CityNumJavaBean.class);
                if (cityArrayList == null || cityArrayList.size() < 1) {
                    Toast.makeText(getAntContext(), "数据获取失败,请重试!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.ERROR);
                    return;
                }
                for (CityNumJavaBean cityNumJavaBean : cityArrayList) {
                    cities.add(cityNumJavaBean);
                }
                Log.e("DevLog", "zzzzzzz  cityArrayList = " + cities.size());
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
    public void installRecyclerAdapter(AntRecyclerAdapter<CityNumJavaBean, ReviseItemHolder> adapter) {
        // The field is set before updateItemData so that later clicks can call
        // notifyDataSetChanged on it.
        this.adapter = adapter;
        adapter.updateItemData(cities);
    }

    public void bindCityItem(ReviseItemHolder holder, CityNumJavaBean cityNumJavaBean, int position) {
        holder.nameText.setText(cityNumJavaBean.getName());
        // With the current province name from the intent, the matching row is ticked from the
        // first draw; a null name ticks nothing.
        holder.agreedImage.setVisibility(cityNumJavaBean.getName().equals(getOldCityText())?View.VISIBLE:View.GONE);
        holder.arrowImage.setVisibility(View.VISIBLE);
    }

    public void onCityItemClick(ReviseItemHolder holder, CityNumJavaBean cityNumJavaBean, int position) {
        setOldCityText(cityNumJavaBean.getName());
        setOldCityNum(cityNumJavaBean.getId());
        // The redraw moves the tick to the tapped row before the next screen opens, and the region
        // label is cleared because the old region belonged to the previous province.
        adapter.notifyDataSetChanged();

        regionText.setText("未设置");
        cityText.setText(cityNumJavaBean.getName());
        // Request code 0 is not checked in onActivityResult; only the result code decides what
        // happens next.
        ChildAreaRevidrRegionActivity.start(this,getChildId(),getOldCityText(),getOldCityNum(),0);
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
        if (resultCode == RESULT_OK) {
            // Only the result code is returned to the caller; the data intent from the region
            // screen is not forwarded.
            setResult(RESULT_OK);
            finish();
        }
    }
}
