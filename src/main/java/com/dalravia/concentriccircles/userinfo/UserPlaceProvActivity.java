/*
 * Shows the province list, the first step in changing the user's place. On creation it posts to
 * the province endpoint with no body fields, fills provinces from the JSON array and switches the
 * view state. Selecting a row records the province through the inherited updateProvince and opens
 * UserPlaceAreaActivity with the province name and code; that screen performs the save. When it
 * returns RESULT_OK, this screen also sets RESULT_OK and finishes, so both screens close together.
 */
package com.dalravia.concentriccircles.userinfo;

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

public class UserPlaceProvActivity extends UserPlaceActivity {

    /**
     * Same instance is given to the adapter in installRecyclerAdapter, so rows added in onSuccess
     * appear once the state becomes SUCCE.
     */
    ArrayList<CityNumJavaBean> provinces = new ArrayList<>();

    /**
     * Stores the first string under "INTENT_PROV_NUM" and the second under "INTENT_AREA_NUM", then
     * starts clazz for a result with requestCode.
     */
    public static void start(Activity activity, Class<?> clazz, String provName, String areaName, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("INTENT_PROV_NUM", provName);
        intent.putExtra("INTENT_AREA_NUM", areaName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getTitleText() {
        return "修改省份";
    }

    @Override
    public void onAntCreate() {

        mAntViewManager.updateViewState(AntViewEnum.LOADS);

        RequestParams params = new RequestParams("https://server.example/index.php?s=/api/pu/getprovince");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Logs the raw response body at error level on every successful call.
                Log.e("DebugTag", "UserPlaceProvActivity onAntCreate onSuccess result = " + s);
                List<CityNumJavaBean> received = JSON.parseArray(s, CityNumJavaBean.class);
                // A null parse result and an empty array are both treated as failure and lead to
                // the error state.
                if (received != null && received.size() >= 1) {
                    for (CityNumJavaBean province : received) {
                        provinces.add(province);
                    }
                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                } else {
                    Toast.makeText(getAntContext(), "数据获取失败,请重试!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.ERROR);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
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
    public void installRecyclerAdapter(AntRecyclerAdapter adapter) {
        adapter.updateItemData(provinces);
    }

    @Override
    public void onAntBindViewHolder(RecyclerView.ViewHolder holder, Object date, int position) {
        bindProvince((PlaceItemHolder) holder, (CityNumJavaBean) date, position);
    }

    public void bindProvince(PlaceItemHolder holder, CityNumJavaBean date, int position) {
        holder.placeNameView.setText((date).getName());
        // The check image marks only the row whose name equals the current province name.
        holder.agreedImage.setVisibility((date).getName().equals(getProvName()) ? View.VISIBLE : View.GONE);
        // The arrow is always visible, since tapping a province leads on to the area list.
        holder.arrowImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAntItemClick(RecyclerView.ViewHolder holder, Object data, int position) {
        onProvinceSelected((PlaceItemHolder) holder, (CityNumJavaBean) data, position);
    }

    public void onProvinceSelected(PlaceItemHolder holder, CityNumJavaBean date, int position) {

        // The province is recorded first, so the getProvName and getProvCode calls on the next
        // line are read after this update.
        updateProvince((date).getName(), (date).getId());

        // Uses request code 1; onActivityResult below checks only the result code, not the request
        // code.
        UserPlaceAreaActivity.start(this, UserPlaceAreaActivity.class, getProvName(), getProvCode(), 1);

    }

    /**
     * Left empty: on this screen a row tap moves on to the area screen, and the save is sent from
     * UserPlaceAreaActivity.
     */
    @Override
    public void onReferClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the area screen closes this one; any other result leaves the
        // province list open so another choice can be made.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
