/*
 * Lets the user pick a province and then an area from two server-fed lists, and returns both ids
 * to the caller. The starting ids come from the intent, and onCreatrPager then fires four
 * independent POST requests. Two of them turn the ids into names for the header text views, and
 * two fill the RecyclerViews with the province list and the areas of one province. Row taps in the
 * adapters write into the shared fields intProvince, strProvince, intArea and strArea, then
 * re-request the lists so the check mark follows the choice. Confirm returns the ids only when
 * both are set, meaning non-null, non-empty and not "0".
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.javabean.CityNumJavaBean;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The page data type is String, but the view is built from the id fields set in onCreatrData, not
 * from page data.
 */
public class EditCityActivity extends BaseActivity<String> {

    // Intent键，设置地址：省
    public static final String INTENR_INT_PROVINCE = "INTENR_INT_PROVINCE";
    // Intent键，设置地址：区
    public static final String INTENR_INT_AREA = "INTENR_INT_AREA";

    /**
     * These two are bound by the inject call on the title bar view in onCreateTitleBar, not by the
     * one on the page view.
     */
    @ViewInject(R.id.textView_EditTitle_Title)
    TextView textView_EditTitle_Title;
    @ViewInject(R.id.textView_EditTitle_Refer)
    TextView textView_EditTitle_Refer;

    /**
     * Each header pairs a text view with a progress bar, and the install methods show one and hide
     * the other while a request is out.
     */
    @ViewInject(R.id.textView_EditCity_Province)
    TextView textView_EditCity_Province;// 省
    @ViewInject(R.id.recyclerView_EditCity_Province)
    RecyclerView recyclerView_EditCity_Province;// 省列表
    @ViewInject(R.id.textView_EditCity_Area)
    TextView textView_EditCity_Area;// 区
    @ViewInject(R.id.recyclerView_EditCity_Area)
    RecyclerView recyclerView_EditCity_Area;// 区列表
    @ViewInject(R.id.progressBar_EditCity_Province)
    ProgressBar progressBar_EditCity_Province;// 省
    @ViewInject(R.id.progressBar_EditCity_ProvinceList)
    ProgressBar progressBar_EditCity_ProvinceList;// 省列表
    @ViewInject(R.id.progressBar_EditCity_Area)
    ProgressBar progressBar_EditCity_Area;// 区
    @ViewInject(R.id.progressBar_EditCity_AreaList)
    ProgressBar progressBar_EditCity_AreaList;// 区列表

    private LinearLayoutManager linearLayoutManager;
    /**
     * These are the names shown in the headers; "未设置" is the placeholder shown when no name is
     * known, and the name-request error paths reset to it.
     */
    private String strProvince = "未设置";// 文本，省
    private String strArea = "未设置";// 文本，区
    /**
     * Ids are kept as strings, and null, empty or "0" all mean not chosen, which is the test used
     * by the list loaders and by confirm.
     */
    private String intProvince = "0";// 编号，省
    private String intArea = "0";// 编号，区

    @Override
    public View onCreateTitleBar(Context context) {
        View titleBar = View.inflate(context, R.layout.title_activity_edit, null);
        // Injection must run before the setText calls, or the title fields are still null.
        x.view().inject(this, titleBar);
        textView_EditTitle_Title.setText("设置城市");
        textView_EditTitle_Refer.setText("确定");
        return titleBar;
    }

    @Override
    public void onCreatrData(LoadDataCallback loadDataCallback) {
        Intent intent = getIntent();
        // getStringExtra yields null when the caller sent no extra, so these fields can become
        // null; the list loaders and confirm treat null like "0".
        intProvince = intent.getStringExtra(INTENR_INT_PROVINCE);
        intArea = intent.getStringExtra(INTENR_INT_AREA);
        // No page data is passed; onCreatrPager relies on this method having already filled
        // intProvince and intArea.
        loadDataCallback.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context mContext, String s) {
        View pager = View.inflate(mContext, R.layout.activity_edit_city, null);
        x.view().inject(this, pager);
        // Each list gets its own layout manager, because one LayoutManager instance cannot be
        // attached to two RecyclerViews.
        recyclerView_EditCity_Province.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_EditCity_Area.setLayoutManager(new LinearLayoutManager(this));
        // The four requests run with no ordering between their callbacks; each touches only its
        // own views and, for the name requests, its own string field.
        installProvince(intProvince);
        installArea(intProvince, intArea);
        installProvinceList(intProvince);
        installAreaList(intProvince, intArea);
        return pager;
    }

    // 安装省
    private void installProvince(String id) {
        // The text is hidden and the spinner shown until onFinished swaps them back.
        textView_EditCity_Province.setVisibility(View.GONE);
        progressBar_EditCity_Province.setVisibility(View.VISIBLE);
        final RequestParams params = new RequestParams("https://api.example//index.php?s=/api/pu/numbertoArea");
        params.addBodyParameter("id", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {  //【请求成功】
                Log.e("JueYes", "EditCityActivity installProvince onSuccess result = " + s);
                // fastjson maps the response array onto CityNumJavaBean objects, and only the name
                // of the first one is kept.
                List<CityNumJavaBean> cityNumJavaBeens = JSON.parseArray(s, CityNumJavaBean.class);
                CityNumJavaBean cityNumJavaBean = cityNumJavaBeens.get(0);
                strProvince = cityNumJavaBean.getName();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {  //【请求失败】
                Log.e("JueYes", "EditCityActivity installProvince onError");
                // On error the header falls back to the placeholder text.
                strProvince = "未设置";
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {  //【用户取消】
                // A cancel leaves strProvince as it was, so onFinished shows the previous name
                // again.
                Log.e("JueYes", "EditCityActivity installProvince onCancelled");
            }

            @Override
            public void onFinished() {  //【请求完成】
                Log.e("JueYes", "EditCityActivity installProvince onFinished");
                // onFinished runs after success, error or cancel alike, so this is the one place
                // that writes the name and restores the header view.
                textView_EditCity_Province.setText(strProvince);
                textView_EditCity_Province.setVisibility(View.VISIBLE);
                progressBar_EditCity_Province.setVisibility(View.GONE);
            }
        });
    }

    // 安装区
    private void installArea(String idProvince, String idArea) {
        textView_EditCity_Area.setVisibility(View.GONE);
        progressBar_EditCity_Area.setVisibility(View.VISIBLE);
        // Same flow as installProvince, but for the area header: the first element's name goes
        // into strArea, which onFinished shows.
        final RequestParams params = new RequestParams("https://api.example//index.php?s=/api/pu/numbertoArea");
        params.addBodyParameter("id", idArea);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {  //【请求成功】
                Log.e("JueYes", "EditCityActivity installArea onSuccess result = " + s);
                List<CityNumJavaBean> cityNumJavaBeens = JSON.parseArray(s, CityNumJavaBean.class);
                CityNumJavaBean cityNumJavaBean = cityNumJavaBeens.get(0);
                strArea = cityNumJavaBean.getName();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {  //【请求失败】
                Log.e("JueYes", "EditCityActivity installArea onError");
                strArea = "未设置";
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {  //【用户取消】
                Log.e("JueYes", "EditCityActivity installArea onCancelled");
            }

            @Override
            public void onFinished() {  //【请求完成】
                Log.e("JueYes", "EditCityActivity installArea onFinished");
                textView_EditCity_Area.setText(strArea);
                textView_EditCity_Area.setVisibility(View.VISIBLE);
                progressBar_EditCity_Area.setVisibility(View.GONE);
            }
        });
    }

    // 安装省列表数据
    private void installProvinceList(String id) {
        progressBar_EditCity_ProvinceList.setVisibility(View.VISIBLE);
        recyclerView_EditCity_Province.setVisibility(View.GONE);
        // 初始化id
        final String idPProvince;
        // Null, empty or "0" means no province is chosen, and the selected-row id then falls back
        // to "1". For example, id "0" gives "1", while id "12" stays "12".
        if (id == null || id.isEmpty() || id.equals("0")) {
            idPProvince = "1";
        } else idPProvince = id;
        // 请求数据
        RequestParams params = new RequestParams("https://api.example//index.php?s=/api/pu/getprovince");
        // The province list request carries no body parameter; idPProvince is used only to mark
        // the selected row in the adapter.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {  //【请求成功】
                Log.e("JueYes", "EditCityActivity installProvinceList onSuccess result = " + s);
                List<CityNumJavaBean> cityNumJavaBeens = JSON.parseArray(s, CityNumJavaBean.class);
                // An empty array leaves the previous adapter (or none) in place, and onFinished
                // still makes the list visible.
                if (cityNumJavaBeens.size() > 0) {
                    ProvinceAdapter provinceAdapter = new ProvinceAdapter(cityNumJavaBeens, idPProvince);
                    recyclerView_EditCity_Province.setAdapter(provinceAdapter);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {  //【请求失败】
                Log.e("JueYes", "EditCityActivity installProvinceList onError");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {  //【用户取消】
                Log.e("JueYes", "EditCityActivity installProvinceList onCancelled");
            }

            @Override
            public void onFinished() {  //【请求完成】
                Log.e("JueYes", "EditCityActivity installProvinceList onFinished");
                // The list is also shown after an error, still displaying whatever adapter was set
                // before.
                progressBar_EditCity_ProvinceList.setVisibility(View.GONE);
                recyclerView_EditCity_Province.setVisibility(View.VISIBLE);
            }
        });
    }

    // 安装区列表数据
    private void installAreaList(String idProvince, String idArea) {
        // 初始化id
        final String idPProvince;
        final String idPArea;
        // Without a province, the area selection also falls back to "1"; with one, only a missing
        // area does. For example, ("0","7") gives ("1","1"), ("3","0") gives ("3","1"), and
        // ("3","7") stays the same.
        if (idProvince == null || idProvince.isEmpty() || idProvince.equals("0")) {
            idPProvince = "1";
            idPArea = "1";
        } else {
            idPProvince = idProvince;
            if (idArea == null || idArea.isEmpty() || idArea.equals("0")) {
                idPArea = "1";
            } else idPArea = idArea;
        }
        progressBar_EditCity_AreaList.setVisibility(View.VISIBLE);
        recyclerView_EditCity_Area.setVisibility(View.GONE);
        // 请求数据
        RequestParams params = new RequestParams("https://api.example//index.php?s=/api/pu/getArea");
        // Areas are requested for the resolved province id, so an unset province lists the areas
        // of province "1".
        params.addBodyParameter("id", idPProvince);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {  //【请求成功】
                Log.e("JueYes", "EditCityActivity installAreaList onSuccess result = " + s);
                List<CityNumJavaBean> cityNumJavaBeens = JSON.parseArray(s, CityNumJavaBean.class);
                if (cityNumJavaBeens.size() > 0) {
                    // idPArea picks which area row shows the check image.
                    AreaAdapter provinceAdapter = new AreaAdapter(cityNumJavaBeens, idPArea);
                    recyclerView_EditCity_Area.setAdapter(provinceAdapter);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {  //【请求失败】
                Log.e("JueYes", "EditCityActivity installAreaList onError");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {  //【用户取消】
                Log.e("JueYes", "EditCityActivity installAreaList onCancelled");
            }

            @Override
            public void onFinished() {  //【请求完成】
                Log.e("JueYes", "EditCityActivity installAreaList onFinished");
                progressBar_EditCity_AreaList.setVisibility(View.GONE);
                recyclerView_EditCity_Area.setVisibility(View.VISIBLE);
            }
        });
    }

    @Event({R.id.textView_EditTitle_Cancel, R.id.textView_EditTitle_Refer})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_EditTitle_Cancel:  // 【取消】
                // Cancel returns no data, so the caller keeps its previous values.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.textView_EditTitle_Refer:  // 【确定】
                // Both ids must be set; if either check fails, a toast appears and the screen
                // stays open.
                if (intProvince == null || intProvince.isEmpty() || intProvince.equals("0")) {
                    Toast.makeText(getApplicationContext(), "请设置城市!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (intArea == null || intArea.isEmpty() || intArea.equals("0")) {
                    Toast.makeText(getApplicationContext(), "请设置城市!", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The result carries only the ids, under the same keys the intent used; the names
                // stay on this screen.
                Intent data = new Intent();
                data.putExtra(INTENR_INT_PROVINCE, intProvince);
                data.putExtra(INTENR_INT_AREA, intArea);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    // 省列表适配器
    class ProvinceAdapter extends RecyclerView.Adapter<ThisViewHolder> {

        /**
         * The adapter holds the list it was given, and selectedId decides which row shows the
         * check image.
         */
        private List<CityNumJavaBean> javaBeenList;
        private String selectedId;

        public ProvinceAdapter(List<CityNumJavaBean> javaBeenList, String selectedId) {
            this.javaBeenList = javaBeenList;
            this.selectedId = selectedId;
        }

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(EditCityActivity.this).inflate(R.layout.item_edit_city, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, final int position) {
            holder.textView_ItemCity_Text.setText(javaBeenList.get(position).getName());
            // Visibility is set in both branches because view holders are recycled; dropping the
            // else would leave a stale check mark on a reused row.
            if (javaBeenList.get(position).getId().equals(selectedId)) {
                holder.imageView_ItemCity_Image.setVisibility(View.VISIBLE);
            } else holder.imageView_ItemCity_Image.setVisibility(View.GONE);
            // The listener captures the bound position and, on a tap of the name, makes that row's
            // province the current one.
            holder.textView_ItemCity_Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intProvince = javaBeenList.get(position).getId();
                    strProvince = javaBeenList.get(position).getName();
                    // A new province invalidates the area: its id goes back to "0", so confirm
                    // refuses until an area is picked.
                    intArea = "0";
                    strArea = "未设置";
                    // The headers are set directly from the tapped row, so no name request is made
                    // here.
                    textView_EditCity_Province.setText(strProvince);
                    textView_EditCity_Area.setText(strArea);
                    // 初始化列表
                    installProvinceList(intProvince);
                    // Both lists reload from the server. The province list does so to move the
                    // check mark; the area list does so to show the new province's areas, with the
                    // "1" fallback selection since intArea is now "0".
                    installAreaList(intProvince, intArea);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the list passed to the constructor.
            return javaBeenList.size();
        }
    }

    // 区列表适配器
    class AreaAdapter extends RecyclerView.Adapter<ThisViewHolder> {

        /**
         * Same structure as ProvinceAdapter, but a tap here changes only the area.
         */
        private List<CityNumJavaBean> javaBeenList;
        private String selectedId;

        public AreaAdapter(List<CityNumJavaBean> javaBeenList, String selectedId) {
            this.javaBeenList = javaBeenList;
            this.selectedId = selectedId;
        }

        @Override
        public ThisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(EditCityActivity.this).inflate(R.layout.item_edit_city, parent, false);
            return new ThisViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThisViewHolder holder, final int position) {
            holder.textView_ItemCity_Text.setText(javaBeenList.get(position).getName());
            if (javaBeenList.get(position).getId().equals(selectedId)) {
                holder.imageView_ItemCity_Image.setVisibility(View.VISIBLE);
            } else holder.imageView_ItemCity_Image.setVisibility(View.GONE);
            holder.textView_ItemCity_Text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the area changes; intProvince and the province list stay as they are.
                    intArea = javaBeenList.get(position).getId();
                    strArea = javaBeenList.get(position).getName();
                    // The area list is then requested again for the same province, so the check
                    // mark moves to the tapped row.
                    textView_EditCity_Area.setText(strArea);
                    // 初始化列表
                    installAreaList(intProvince, intArea);
                }
            });
        }

        @Override
        public int getItemCount() {
            return javaBeenList.size();
        }
    }

    /**
     * Static, so it holds no reference to the activity; both adapters use it with the
     * item_edit_city layout.
     */
    static class ThisViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.imageView_ItemCity_Image)
        ImageView imageView_ItemCity_Image;
        @ViewInject(R.id.textView_ItemCity_Text)
        TextView textView_ItemCity_Text;

        public ThisViewHolder(View itemView) {
            super(itemView);
            // Injection binds the image and text fields from the item view; without it they stay
            // null when onBindViewHolder uses them.
            x.view().inject(this, itemView);
        }
    }
}
