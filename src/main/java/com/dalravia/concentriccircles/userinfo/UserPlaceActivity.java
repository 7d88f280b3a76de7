/*
 * Base for the province and area picker screens. It reads the current names and ids from the
 * intent and shows them in two header labels. Missing names are looked up from their ids through
 * UserinfoUtils.areaName. The selection state is kept here; subclasses read it through the getters
 * and change it with updateProvince or updateArea, each of which refreshes the list. Subclasses
 * supply the title and the confirm action, and the confirm button stays hidden until an area has
 * been picked.
 */
package com.dalravia.concentriccircles.userinfo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntRecyclerActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestManager.AntViewManager;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class UserPlaceActivity extends AntRecyclerActivity {

    /**
     * Intent keys: the *_TEXT extras carry display names and the *_NUM extras carry the ids sent
     * to areaName.
     */
    public static final String EXTRA_PROV_TEXT = "INTENT_PROV_TEXT";
    public static final String EXTRA_AREA_TEXT = "INTENT_AREA_TEXT";
    public static final String EXTRA_PROV_NUM = "INTENT_PROV_NUM";
    public static final String EXTRA_AREA_NUM = "INTENT_AREA_NUM";

    @ViewInject(R.id.textView_UserPlace_Prov)
    TextView provText;
    @ViewInject(R.id.textView_UserPlace_Area)
    TextView areaText;
    @ViewInject(R.id.frameLayout_UserPlace_Content)
    FrameLayout contentFrame;

    @ViewInject(R.id.textView_PublishTitle_Title)
    TextView titleText;
    @ViewInject(R.id.progressBar_PublishTitle_Load)
    ProgressBar titleProgress;
    @ViewInject(R.id.textView_PublishTitle_Refer)
    TextView referText;
    @ViewInject(R.id.frameLayout_TitleActivity_Title)
    FrameLayout titleFrame;

    /**
     * Any of the four may be null when the intent lacks that extra.
     */
    private String provName;
    private String areaName;

    private String provCode;
    private String areaCode;

    /**
     * Set by installRecyclerView and null before that call, so getAdapter depends on it having
     * run.
     */
    private RecyclerView recyclerView;

    @Override
    public RecyclerView.ViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same place row holder.
        return createItemHolder(parent, viewType);
    }

    public void readIntent() {
        Intent intent = getIntent();
        provName = intent.getStringExtra(EXTRA_PROV_TEXT);
        areaName = intent.getStringExtra(EXTRA_AREA_TEXT);

        provCode = intent.getStringExtra(EXTRA_PROV_NUM);
        areaCode = intent.getStringExtra(EXTRA_AREA_NUM);
    }

    @Override
    public void initialiseView() {
        // The intent must be read first, because the labels and the lookups below depend on these
        // fields.
        readIntent();
        setContentView(R.layout.activity_userrevise_place);
        // The activity-level inject binds the header and content frame from the layout just set.
        x.view().inject(this);

        // A null or empty name shows 未设置 until a lookup or a selection replaces it.
        provText.setText((provName == null || provName.isEmpty()) ? "未设置" : provName);
        areaText.setText((areaName == null || areaName.isEmpty()) ? "未设置" : areaName);

        // The profile hands on the ids: their names are looked up, then shown and ticked.
        if (provName == null && provCode != null) {
            UserinfoUtils.areaName(provCode, new UserinfoUtils.Reply() {
                @Override
                public void onReply(JSONObject province) {
                    provName = province.getString("name");
                    provText.setText(provName);
                    // The reply may arrive before the list exists, so the refresh is skipped then.
                    if (recyclerView != null) {
                        getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }
        if (areaName == null && areaCode != null) {
            UserinfoUtils.areaName(areaCode, new UserinfoUtils.Reply() {
                @Override
                public void onReply(JSONObject area) {
                    areaName = area.getString("name");
                    // Unlike the province reply, this reply leaves the list as it is.
                    areaText.setText(areaName);
                }
            });
        }
    }

    public FrameLayout getTitleContainer() {
        return titleFrame;
    }

    @Override
    public AntViewManager initialiseAntViewMainager() {
        // The manager's loading, error and success layouts are placed in contentFrame, under the
        // header labels.
        return new AntViewManager(getAntContext(), this, contentFrame);
    }

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_refer, null);
        x.view().inject(this, view);
        titleText.setText(getTitleText());
        referText.setText("确定");
        // Hidden at first; updateArea reveals it once an area has been chosen.
        referText.setVisibility(View.GONE);
        titleProgress.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    public PlaceItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_place, parent, false);
        return new PlaceItemHolder(view);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public String getProvName() {
        return provName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getProvCode() {
        return provCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void updateProvince(String provName, String provCode) {
        this.provName = provName;
        this.provCode = provCode;
        // Picking a province resets only the area label; areaName and areaCode keep their old
        // values until updateArea runs.
        getAdapter().notifyDataSetChanged();

        provText.setText(this.provName);
        areaText.setText("未设置");
    }

    public void updateArea(String areaName, String areaCode) {
        this.areaName = areaName;
        this.areaCode = areaCode;
        getAdapter().notifyDataSetChanged();

        provText.setText(provName);
        areaText.setText(this.areaName);
        // Confirming becomes possible only after an area is chosen.
        referText.setVisibility(View.VISIBLE);
    }

    @Event(value = {R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_PublishTitle_Finish:
                onCancel();
                break;
            case R.id.textView_PublishTitle_Refer:
                onReferClick();
                break;
            default:
                break;
        }
    }

    public void onCancel() {
        // Cancelling returns RESULT_CANCELED, so the profile screen does not reload.
        setResult(RESULT_CANCELED);
        finish();
    }

    public abstract String getTitleText();

    public abstract void onReferClick();

    /**
     * A row showing a place name, a tick image and an arrow image, with its views bound by inject
     * in the constructor.
     */
    static class PlaceItemHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.textView_UserPlaceItem_PlaceName)
        TextView placeNameView;
        @ViewInject(R.id.imageView_UserPlaceItem_AgreedImage)
        ImageView agreedImage;
        @ViewInject(R.id.imageView_UserPlaceItem_ArrowImage)
        ImageView arrowImage;

        PlaceItemHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
