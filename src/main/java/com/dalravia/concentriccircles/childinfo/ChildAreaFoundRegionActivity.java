/*
 * Second step of setting an area. The screen starts with the chosen province's number and name,
 * posts that number as id to fetch the areas under it, and lists them. Tapping a row stores its
 * name and id, updates the region label and reveals the confirm label. Confirming returns all four
 * area values with RESULT_OK, which the province screen passes up; the finish button returns
 * RESULT_CANCELED and leaves the province screen open.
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

public class ChildAreaFoundRegionActivity extends ChildAreaActivity {

    private AntRecyclerAdapter<CityNumJavaBean,ReviseItemHolder> adapter;
    ArrayList<CityNumJavaBean> regions = new ArrayList<>();

    /**
     * Only the city number and text are passed, so the region text and number stay null until a
     * row is tapped and no row starts ticked.
     */
    public static void start(Activity srcActivity, String oldCityNum, String oldCityText, int requestCode) {
        Intent intent =  new Intent(srcActivity, ChildAreaFoundRegionActivity.class);
        intent.putExtra(ChildAreaActivity.EXTRA_OLD_CITY_NUM,oldCityNum);
        intent.putExtra(ChildAreaActivity.EXTRA_OLD_CITY_TEXT,oldCityText);
        srcActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAntBindViewHolder(ReviseItemHolder holder, CityNumJavaBean itemData, int position) {
        bindRegionItem((ReviseItemHolder)holder, (CityNumJavaBean)itemData, position);
    }

    @Override
    public void onAntItemClick(ReviseItemHolder holder, CityNumJavaBean itemData, int position) {
        onRegionItemClick((ReviseItemHolder)holder, (CityNumJavaBean)itemData, position);
    }

    @Override
    public String getActivityTitle() {
        return "设置城市";
    }

    @Override
    public void initViews() {
        cityText.setText(getOldCityText());
        regionText.setText("未设置");
    }

    @Override
    public void onAntCreate() {
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        RequestParams cityNumParams = new RequestParams("https://api.example/index.php?s=/api/pu/getArea");
        // The province number read from the intent selects whose areas the server returns.
        cityNumParams.addBodyParameter("id",getOldCityNum());
        org.xutils.x.http().post(cityNumParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("DevLog","ChildAreaRevidrRegionActivity onAntCreate onSuccess result = "+result);
                // Same rule as the province list: a null result or an empty array is treated as
                // failure and shows the ERROR state.
                List<CityNumJavaBean> cityArrayList = JSON.parseArray(result,CityNumJavaBean.class);
                if (cityArrayList == null || cityArrayList.size() < 1) {
                    Toast.makeText(getAntContext(),"数据获取失败,请重试!",Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.ERROR);
                    return;
                }
                for (CityNumJavaBean cityNumJavaBean : cityArrayList) {
                    regions.add(cityNumJavaBean);
                }
                mAntViewManager.updateViewState(AntViewEnum.SUCCE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getAntContext(),"数据获取失败,请检查网络!",Toast.LENGTH_SHORT).show();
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
    public void installRecyclerAdapter(AntRecyclerAdapter<CityNumJavaBean, ReviseItemHolder> itemRegionAdapter) {
        adapter = itemRegionAdapter;
        // regions is handed over empty and filled in place once the request succeeds.
        adapter.updateItemData(regions);
    }

    public void bindRegionItem(ReviseItemHolder holder, CityNumJavaBean cityNumJavaBean, int position) {
        holder.nameText.setText(cityNumJavaBean.getName());
        // The tick marks the row whose name matches the stored region text; it moves when a tap
        // changes that text and notifyDataSetChanged redraws the rows.
        holder.agreedImage.setVisibility(cityNumJavaBean.getName().equals(getOldRegionText()) ? View.VISIBLE : View.GONE);
    }

    public void onRegionItemClick(ReviseItemHolder holder, CityNumJavaBean cityNumJavaBean, int position) {
        setOldRegionText(cityNumJavaBean.getName());
        setOldRegionNum(cityNumJavaBean.getId());

        regionText.setText(cityNumJavaBean.getName());
        adapter.notifyDataSetChanged();
        // The confirm label appears only after a tap, so confirming carries the region from that
        // tap.
        getReferText().setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfirmClick() {
        // The result carries the city values received at start and the region values from the last
        // tap, under the same keys the launchers use.
        Intent dataIntent = new Intent();
        dataIntent.putExtra(ChildAreaActivity.EXTRA_OLD_CITY_NUM, getOldCityNum());
        dataIntent.putExtra(ChildAreaActivity.EXTRA_OLD_CITY_TEXT, getOldCityText());
        dataIntent.putExtra(ChildAreaActivity.EXTRA_OLD_REGION_NUM, getOldRegionNum());
        dataIntent.putExtra(ChildAreaActivity.EXTRA_OLD_REGION_TEXT, getOldRegionText());
        setResult(RESULT_OK, dataIntent);
        finish();
    }
}
