/*
 * Lets the user pick an area inside an already chosen province, then saves the province and area
 * pair to the server. On creation it posts the province code to the area endpoint. It fills the
 * areas list from the JSON array and moves the view state from loading to success or error; the
 * adapter is handed that same list. Tapping a row records the area through the inherited
 * updateArea. The confirm button posts the user id, token, province code and area code, and a
 * successful save returns RESULT_OK, which the province screen forwards to its own caller.
 */
package com.dalravia.concentriccircles.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.CityNumJavaBean;
import com.dalravia.concentriccircles.javabean.InfoEditJavaBean;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserPlaceAreaActivity extends UserPlaceActivity {
    /**
     * Backing list for the rows; installRecyclerAdapter hands this same instance to the adapter,
     * so the entries added in onSuccess are the ones shown once the state switches to success.
     */
    ArrayList<CityNumJavaBean> areas = new ArrayList<>();

    /**
     * True while the save request is running; it blocks row taps from changing the selection and
     * is reset in onFinished on both success and failure.
     */
    private boolean saving = false;

    /**
     * Puts the province name under "INTENT_PROV_TEXT" and the province code under
     * "INTENT_PROV_NUM", then starts clazz for a result, so the caller gets requestCode back in
     * onActivityResult.
     */
    public static void start(Activity activity, Class<?> clazz, String provName, String provCode, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        intent.putExtra("INTENT_PROV_TEXT", provName);
        intent.putExtra("INTENT_PROV_NUM", provCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public String getTitleText() {
        return "修改城市";
    }

    @Override
    public void onAntCreate() {

        // Loading state first; each branch of the callback below replaces it with SUCCE or ERROR.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);

        RequestParams params = new RequestParams("https://server.example/index.php?s=/api/pu/getArea");
        // Areas are scoped by province: the code from getProvCode goes out as the "id" body field.
        params.addBodyParameter("id", getProvCode());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                List<CityNumJavaBean> received = JSON.parseArray(s, CityNumJavaBean.class);
                // A null parse result and an empty array both count as failure, so an empty list
                // never reaches the success state.
                if (received != null && received.size() >= 1) {
                    for (CityNumJavaBean area : received) {
                        areas.add(area);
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
        // Passes the list by reference, so it must be the same object that onAntCreate fills.
        adapter.updateItemData(areas);
    }

    @Override
    public void onAntBindViewHolder(RecyclerView.ViewHolder holder, Object date, int position) {
        bindArea((PlaceItemHolder) holder, (CityNumJavaBean) date, position);
    }

    public void bindArea(PlaceItemHolder holder, CityNumJavaBean date, int position) {
        holder.placeNameView.setText((date).getName());
        // The check image is shown only on the row whose name equals the currently selected area
        // name; every other row hides it.
        holder.agreedImage.setVisibility((date).getName().equals(getAreaName()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAntItemClick(RecyclerView.ViewHolder holder, Object data, int position) {
        onAreaSelected((PlaceItemHolder) holder, (CityNumJavaBean) data, position);
    }

    public void onAreaSelected(PlaceItemHolder holder, CityNumJavaBean date, int position) {
        // Taps are ignored while saving, so the selection cannot change while a request is
        // running.
        if (!saving) updateArea((date).getName(), (date).getId());
    }

    @Override
    public void onReferClick() {

        // Both the province code and the area code must be non-empty; if either is null or empty,
        // only a toast is shown and nothing is sent.
        if (getProvCode() == null || getProvCode().isEmpty() || getAreaCode() == null || getAreaCode().isEmpty()) {
            Toast.makeText(getAntContext(), "修改的内容不能为空,请重新填写!", Toast.LENGTH_SHORT).show();
        } else {
            // Swaps the confirm text for the spinner for the length of the request; onFinished
            // swaps them back.
            referText.setVisibility(View.GONE);
            titleProgress.setVisibility(View.VISIBLE);
            saving = true;

            RequestParams params = new RequestParams("https://server.example/index.php?s=/api/apiuser/postAppuserByid");
            // User id comes from UserinfoUtils with a null default; the token comes from
            // TokenUtils.
            params.addBodyParameter("id", UserinfoUtils.getUserinfo(this, UserinfoUtils.Userinfo.USERID, null));
            params.addBodyParameter("token", TokenUtils.getToken());
            params.addBodyParameter("province", getProvCode());
            params.addBodyParameter("area", getAreaCode());

            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    InfoEditJavaBean infoEditJavaBean = JSON.parseObject(s, InfoEditJavaBean.class);
                    // Any status other than 1 is treated as failure, and the screen stays open so
                    // the user can try again.
                    if (infoEditJavaBean.getStatus() != 1) {
                        Toast.makeText(getApplicationContext(), "用户信息修改失败,请重试!", Toast.LENGTH_SHORT).show();
                    } else {
                        // After a successful save, the stored user info is removed through
                        // UserinfoUtils. RESULT_OK then lets UserPlaceProvActivity finish as well.
                        UserinfoUtils.removeUserInfo(getApplicationContext());
                        Toast.makeText(getApplicationContext(), "用户信息修改成功!", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A network failure only shows a toast; the button state is restored in
                    // onFinished.
                    Toast.makeText(getApplicationContext(), "用户信息修改失败,请重试!", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after either onSuccess or onError, so the confirm text, the
                    // spinner and the saving flag are reset on both paths.
                    referText.setVisibility(View.VISIBLE);
                    titleProgress.setVisibility(View.GONE);
                    saving = false;
                }
            });
        }
    }
}
