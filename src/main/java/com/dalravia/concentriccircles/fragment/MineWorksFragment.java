/*
 * Loads the stored user's works for one status value, shows them in a vertical list, and opens a
 * detail screen when a row is tapped. newInstance stores the status and a share flag as arguments.
 * onAntCreateView reads them back, posts the uid, status and token, and sets the view state to
 * error, empty or success from the reply. A successful reply is kept in worksBean;
 * installRecyclerAdapter feeds it to the adapter and openDetail converts it later, so both depend
 * on a loaded, non-empty result. installEmptView picks the empty-state text from the same status.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.WorksDetailActivity;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestFragment.AntRecyclerFragment;
import com.dalravia.concentriccircles.javabean.MineWorksJavaBean;
import com.dalravia.concentriccircles.javabean.WorksDetailJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.TimeUtlis;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;
import com.dalravia.concentriccircles.view.RoundImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineWorksFragment extends AntRecyclerFragment<MineWorksJavaBean.Result, RecyclerView.ViewHolder> {
    @Override
    public void onAntItemClick(RecyclerView.ViewHolder holder, MineWorksJavaBean.Result data, int position) {
        openDetail((WorksViewHolder) holder, data, position);
    }

    @Override
    public RecyclerView.ViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onAntBindViewHolder(RecyclerView.ViewHolder holder, MineWorksJavaBean.Result data, int position) {
        bindViewHolder((WorksViewHolder) holder, data, position);
    }

    static class WorksViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.imageView_WorksItem_Background)
        RoundImageView backgroundImage;
        @ViewInject(R.id.textView_WorksItem_Title)
        TextView titleView;
        @ViewInject(R.id.textView_WorksItem_Date)
        TextView dateView;

        WorksViewHolder(final View itemView) {
            super(itemView);
            // Injection must run here, before bindViewHolder reads the fields, or they would still
            // be null.
            x.view().inject(this, itemView);
        }
    }

    /**
     * Bundle keys used by newInstance to write the arguments and by onAntCreateView to read them
     * back.
     */
    public static final String STATUS_KEY = "StatusKey";
    public static final String SHARE_KEY = "ShareKey";

    public static final String SHARE_URL_PREFIX = "http://share.example/index.php?s=/mobile/photos/mshow/id/";
    /**
     * Status values sent as the "status" request parameter and compared again in installEmptView
     * to choose the empty message.
     */
    public static final String STATUS_PENDING = "0";
    public static final String STATUS_PASSED = "1";
    public static final String STATUS_REJECTED = "3";

    /**
     * Set only when a reply has status 1 and at least one result, so code reading it runs after a
     * successful load.
     */
    public MineWorksJavaBean worksBean;
    /**
     * Bound by installEmptView when it injects the inflated empty layout, not when the fragment
     * view is created.
     */
    @ViewInject(R.id.textView_MainWorksEmpt_Text)
    TextView emptyText;

    private String statusFilter;
    private boolean shareEnabled = false;

    public static MineWorksFragment newInstance(String status, boolean share) {
        final MineWorksFragment fragment = new MineWorksFragment();
        final Bundle args = new Bundle();
        args.putString(STATUS_KEY, status);
        args.putBoolean(SHARE_KEY, share);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAntCreateView() {
        Bundle args = getArguments();
        statusFilter = args.getString(STATUS_KEY);
        shareEnabled = args.getBoolean(SHARE_KEY);
        // A missing status shows the error state and sends no request.
        if (statusFilter == null) {
            mAntViewManager.updateViewState(AntViewEnum.ERROR);
            return;
        }
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        HashMap<String, String> params = new HashMap<>();
        // Appending "" turns whatever getUserinfo returns into a String for the parameter map.
        params.put("uid", UserinfoUtils.getUserinfo(getContext(), UserinfoUtils.Userinfo.USERID, null) + "");
        params.put("status", statusFilter);
        params.put("token", TokenUtils.getToken());
        mAntDataManager.onAntLoad(0, "https://api.example/index.php?s=/apix/activitys/myPhotos",
                params, MineWorksJavaBean.class, new AntDataPostCallback<MineWorksJavaBean>() {
                    @Override
                    public void onAntDataAnalyzeSuuccess(int position, MineWorksJavaBean mineWorksJavaBean) {
                        // Checks run in order: any status other than 1 shows a toast and the error
                        // state; a null or empty result shows the empty state; only the remaining
                        // case keeps the data.
                        if (mineWorksJavaBean.getStatus() != 1) {
                            Toast.makeText(MineWorksFragment.this.getAntContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
                            mAntViewManager.updateViewState(AntViewEnum.ERROR);
                        } else if (mineWorksJavaBean.getResult() == null || mineWorksJavaBean.getResult().size() < 1)
                            mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                        else {
                            // Stored before switching to success so the adapter and detail code
                            // find the list in place.
                            MineWorksFragment.this.worksBean = mineWorksJavaBean;
                            mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                        }
                    }

                    @Override
                    public void onAntDataError(int position, String msg) {
                        // Runs the base error handling first, then forces the error view.
                        super.onAntDataError(position, msg);
                        mAntViewManager.updateViewState(AntViewEnum.ERROR);
                    }
                });
    }

    @Override
    public void installRecyclerView(RecyclerView rcvListShowView) {
            rcvListShowView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<MineWorksJavaBean.Result, RecyclerView.ViewHolder> antRecyclerAdapter) {
        // The adapter gets the same result list that openDetail walks, so adapter positions match
        // indexes in that list.
        antRecyclerAdapter.addItemData(worksBean.getResult());
    }

    /**
     * Adds no refresh behaviour, so the list is loaded only once, in onAntCreateView.
     */
    @Override
    public void installPtrFrameLayout(PtrFrameLayout ptrFrameLayout, AntRecyclerAdapter<MineWorksJavaBean.Result, RecyclerView.ViewHolder> antRecyclerAdapter) {
    }

    public WorksViewHolder inflateItemView(ViewGroup parent, @SuppressWarnings("UnusedParameters") int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_works, parent, false);
        return new WorksViewHolder(layout);
    }

    public void bindViewHolder(WorksViewHolder holder, MineWorksJavaBean.Result data, @SuppressWarnings("UnusedParameters") int position) {
            holder.titleView.setText(data.getTitle());
            // publishtime is parsed with Long.valueOf, so it must be a decimal integer string; a
            // non-numeric value throws NumberFormatException while the row is bound.
            holder.dateView.setText(TimeUtlis.sec2DateOnlyDay(Long.valueOf(data.getPublishtime())));
            ImageUtils.xUtilsLoadingImage(holder.backgroundImage, data.getBigpicurl());
    }

    public void openDetail(WorksViewHolder holder, MineWorksJavaBean.Result data, int position) {
        WorksDetailJavaBean javaBean = new WorksDetailJavaBean();
        // Converts every loaded work, not just the tapped one, so the detail screen gets the whole
        // list plus the tapped position. For example, tapping row 2 of 5 passes five entries and
        // position 2.
        for (MineWorksJavaBean.Result work : worksBean.getResult()) {
            WorksDetailJavaBean.WorksDetail worksDetail = new WorksDetailJavaBean.WorksDetail();
            worksDetail.setWorksTitle(work.getTitle());
            worksDetail.setWorksAuthor(work.getName());
            worksDetail.setWorksDetails(work.getDescription());
            worksDetail.setThumbnail(work.getLitpicurl());
            worksDetail.setOriginal(work.getBigpicurl());
            worksDetail.setWorksDate(TimeUtlis.sec2DateOnlyDay(Long.valueOf(work.getPublishtime())));
            // When sharing is off, worksShare stays null; when it is on, the work id is appended
            // to SHARE_URL_PREFIX.
            if (shareEnabled) worksDetail.setWorksShare(SHARE_URL_PREFIX + work.getId());
            javaBean.addWorksDetail(worksDetail);
        }
        WorksDetailActivity.start(getActivity(), javaBean, position);
    }

    @Override
    public View installEmptView(@SuppressWarnings("UnusedParameters") Context context) {
        // Inflated with no parent, so the caller attaches the returned view.
        View emptyView = View.inflate(getAntContext(), R.layout.view_activity_mineworkes_empt, null);
        x.view().inject(this, emptyView);
        // At most one of the three checks matches; any other status keeps the text that comes from
        // the layout.
        if (STATUS_PASSED.equals(statusFilter)) {
            emptyText.setText("暂时还没有通过的作品,快去参加活动吧!");
        }
        if (STATUS_PENDING.equals(statusFilter)) {
            emptyText.setText("暂时还没有审核中作品,快去参加活动吧!");
        }
        if (STATUS_REJECTED.equals(statusFilter)) {
            emptyText.setText("没有审核未通过作品!");
        }
        return emptyView;
    }
}
