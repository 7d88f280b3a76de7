/*
 * Abstract base for screens that pick an area from a list. It reads the child id, area names and
 * area numbers from the launching intent, builds a title bar with a finish button and a confirm
 * label, and gives each row a name, a tick image and an arrow image. Subclasses supply the list
 * data, row binding, title text and the two button actions. They reuse the old-value fields as the
 * working selection that they later return.
 */
package com.dalravia.concentriccircles.childinfo;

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

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntRecyclerActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestManager.AntViewManager;
import com.dalravia.concentriccircles.javabean.CityNumJavaBean;
import com.dalravia.concentriccircles.utils.AreaTextUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class ChildAreaActivity extends AntRecyclerActivity<CityNumJavaBean,ChildAreaActivity.ReviseItemHolder> {

    /**
     * Keys shared by the launchers, the result intents and readIntentExtras; a launcher may omit
     * any of them, and the matching field then stays null.
     */
    public static final String EXTRA_CHILD_ID         = "intentChildId";
    public static final String EXTRA_OLD_CITY_TEXT    = "intentOldCityText";
    public static final String EXTRA_OLD_REGION_TEXT  = "intentOldRegionText";
    public static final String EXTRA_OLD_CITY_NUM     = "intentOldCityNUM";
    public static final String EXTRA_OLD_REGION_NUM   = "intentOldRegionNUM";

    @ViewInject(value = R.id.frameLayout_TitleActivity_Title)
    FrameLayout      titleContainer;
    @ViewInject(value = R.id.frameLayout_ChildArea_Content)
    FrameLayout      contentLayout;
    @ViewInject(value = R.id.textView_ChildArea_City)
    TextView         cityText;
    @ViewInject(value = R.id.textView_ChildArea_Region)
    TextView         regionText;
    @ViewInject(value = R.id.textView_PublishTitle_Title)
    TextView         titleText;
    @ViewInject(value = R.id.progressBar_PublishTitle_Load)
    ProgressBar      titleProgress;
    @ViewInject(value = R.id.textView_PublishTitle_Refer)
    TextView         referText;

    /**
     * These hold the incoming values at first and are overwritten by subclasses as the user picks,
     * so a result built from the getters reflects the latest selection.
     */
    private String      childId;
    private String      oldCityText;
    private String      oldRegionText;
    private String      oldCityNum;
    private String      oldRegionNum;

    @ViewInject(value = R.id.progressBar_ChildArea_City)
    ProgressBar cityProgress;
    @ViewInject(value = R.id.progressBar_ChildArea_Region)
    ProgressBar regionProgress;


    /**
     * One handler serves both title buttons. Their ids belong to the title layout inflated in
     * onAntTitle.
     */
    @Event(value = {R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_PublishTitle_Finish:
                onFinishClick();
                break;
            case R.id.textView_PublishTitle_Refer:
                onConfirmClick();
                break;
        }
    }

    @Override
    public ReviseItemHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row comes from createItemHolder, so a subclass changes the row layout by overriding
        // that method.
        return createItemHolder(parent, viewType);
    }

    public void readIntentExtras() {
        Intent intent  = getIntent();
        childId        = intent.getStringExtra(EXTRA_CHILD_ID);
        oldCityText    = intent.getStringExtra(EXTRA_OLD_CITY_TEXT);
        oldRegionText  = intent.getStringExtra(EXTRA_OLD_REGION_TEXT);
        oldCityNum     = intent.getStringExtra(EXTRA_OLD_CITY_NUM);
        oldRegionNum   = intent.getStringExtra(EXTRA_OLD_REGION_NUM);
    }

    @Override
    public void initialiseView() {
        // Extras are read and views injected before initViews, because each subclass's initViews
        // writes the values just read into cityText and regionText.
        readIntentExtras();
        setContentView(R.layout.activity_child_area);
        x.view().inject(this);
        initViews();
    }

    public FrameLayout getTitleContainer() {
        return  titleContainer;
    }

    @Override
    public AntViewManager initialiseAntViewMainager() {
        // contentLayout is only set by the injection in initialiseView, so this must run after it
        // for the manager to wrap the real content container.
        return new AntViewManager(getAntContext(),this,contentLayout);
    }

    @Override
    public View onAntTitle() {
        View titleView = View.inflate(getAntContext(),R.layout.title_activity_refer,null);
        // Injecting from the title view fills titleText, referText and titleProgress, which live
        // in the title layout rather than in the activity layout.
        x.view().inject(this,titleView);
        titleText.setText(getActivityTitle());
        referText.setText("确定");
        // The confirm label stays hidden until a subclass shows it, for example after a region is
        // picked.
        referText.setVisibility(View.GONE);
        titleProgress.setVisibility(View.GONE);
        return titleView;
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    public ReviseItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent but not attached, so the RecyclerView attaches it
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_revise,parent,false);
        return new ReviseItemHolder(itemView);
    }

    public abstract void initViews();

    public abstract String getActivityTitle();

    public String getChildId() {
        return childId;
    }

    public String getOldCityText() {
        return oldCityText;
    }

    public void setOldCityText(String oldCityText) {
        this.oldCityText = oldCityText;
    }

    public String getOldRegionText() {
        return oldRegionText;
    }

    public void setOldRegionText(String oldRegionText) {
        this.oldRegionText = oldRegionText;
    }

    public void setOldCityNum(String oldCityNum) {
        this.oldCityNum = oldCityNum;
    }

    public void setOldRegionNum(String oldRegionNum) {
        this.oldRegionNum = oldRegionNum;
    }

    public String getOldCityNum() {
        return oldCityNum;
    }

    public String getOldRegionNum() {
        return oldRegionNum;
    }

    public ProgressBar getTitleProgress() {
        return titleProgress;
    }

    public TextView getReferText() {
        return referText;
    }

    public void updateOldCityNum(String oldCityNum) {
        this.oldCityNum = oldCityNum;
        // Both update methods store the number and then pass the text view, its progress bar and
        // the number to AreaTextUtils.show to render the label.
        AreaTextUtils.show(cityText,cityProgress,this.oldCityNum);
    }

    public void updateOldRegionNum(String oldRegionNum) {
        this.oldRegionNum = oldRegionNum;
        AreaTextUtils.show(regionText,regionProgress,this.oldRegionNum);
    }

    public abstract void onFinishClick();

    public abstract void onConfirmClick();

    /**
     * Holds the row views, which xUtils injection fills from the inflated item view when the
     * holder is constructed.
     */
    static class ReviseItemHolder extends RecyclerView.ViewHolder {
        @ViewInject(value = R.id.textView_ChildReciseItem_ReciseName)
        TextView nameText;
        @ViewInject(value = R.id.imageView_ChildReciseItem_AgreedImage)
        ImageView agreedImage;
        @ViewInject(value = R.id.imageView_ChildReciseItem_ArrowImage)
        ImageView arrowImage;

        ReviseItemHolder(View itemView) {
            super(itemView);
            x.view().inject(this,itemView);
        }
    }
}
