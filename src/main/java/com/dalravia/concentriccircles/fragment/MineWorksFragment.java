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
import com.dalravia.concentriccircles.antNestFrame.antNestFragment.AntRecyclerFragment;
import com.dalravia.concentriccircles.antNestFrame.net.callback.DataCallback;
import com.dalravia.concentriccircles.antNestFrame.state.LoadState;
import com.dalravia.concentriccircles.javabean.MineWorksJavaBean;
import com.dalravia.concentriccircles.javabean.WorksDetailJavaBean;
import com.dalravia.concentriccircles.utils.AccountUtils;
import com.dalravia.concentriccircles.utils.DateUtils;
import com.dalravia.concentriccircles.utils.ImageLoader;
import com.dalravia.concentriccircles.utils.TokenHelper;
import com.dalravia.concentriccircles.view.RoundImageView;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineWorksFragment extends AntRecyclerFragment<MineWorksJavaBean.Result> {
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, MineWorksJavaBean.Result data, int position) {
        openDetail((WorksViewHolder) holder, data, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, MineWorksJavaBean.Result data, int position) {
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
            x.view().inject(this, itemView);
        }
    }

    public static final String STATUS_KEY = "StatusKey";
    public static final String SHARE_KEY = "ShareKey";

    public static final String SHARE_URL_PREFIX = "http://share.example/index.php?s=/mobile/photos/mshow/id/";
    public static final String STATUS_PENDING = "0";
    public static final String STATUS_PASSED = "1";
    public static final String STATUS_REJECTED = "3";

    public MineWorksJavaBean worksBean;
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
    public void loadData() {
        Bundle args = getArguments();
        statusFilter = args.getString(STATUS_KEY);
        shareEnabled = args.getBoolean(SHARE_KEY);
        if (statusFilter == null) {
            stateLayout.setState(LoadState.ERROR);
            return;
        }
        stateLayout.setState(LoadState.LOADS);
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", AccountUtils.getAccountValue(getContext(), AccountUtils.AccountKey.USERID, null) + "");
        params.put("status", statusFilter);
        params.put("token", TokenHelper.getToken());
        httpHelper.request(0, "http://api.example/index.php?s=/apix/activitys/myPhotos",
                params, MineWorksJavaBean.class, new DataCallback<MineWorksJavaBean>() {
                    @Override
                    public void onSuccess(int position, MineWorksJavaBean mineWorksJavaBean) {
                        if (mineWorksJavaBean.getStatus() != 1) {
                            Toast.makeText(MineWorksFragment.this.getHostContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
                            stateLayout.setState(LoadState.ERROR);
                        } else if (mineWorksJavaBean.getResult() == null || mineWorksJavaBean.getResult().size() < 1)
                            stateLayout.setState(LoadState.EMPTY);
                        else {
                            MineWorksFragment.this.worksBean = mineWorksJavaBean;
                            stateLayout.setState(LoadState.SUCCE);
                        }
                    }

                    @Override
                    public void onError(int position, String msg) {
                        super.onError(position, msg);
                        stateLayout.setState(LoadState.ERROR);
                    }
                });
    }

    @Override
    public void setupLayoutManager(RecyclerView rcvListShowView) {
            rcvListShowView.setLayoutManager(new LinearLayoutManager(getHostContext()));
    }

    @Override
    public void fillAdapter(AntRecyclerAdapter<MineWorksJavaBean.Result> antRecyclerAdapter) {
        antRecyclerAdapter.setItems(worksBean.getResult());
    }

    public WorksViewHolder inflateItemView(ViewGroup parent, @SuppressWarnings("UnusedParameters") int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_works, parent, false);
        return new WorksViewHolder(layout);
    }

    public void bindViewHolder(WorksViewHolder holder, MineWorksJavaBean.Result data, @SuppressWarnings("UnusedParameters") int position) {
            holder.titleView.setText(data.getTitle());
            holder.dateView.setText(DateUtils.format(Long.valueOf(data.getPublishtime())));
            ImageLoader.display(holder.backgroundImage, data.getBigpicurl());
    }

    public void openDetail(WorksViewHolder holder, MineWorksJavaBean.Result data, int position) {
        WorksDetailJavaBean javaBean = new WorksDetailJavaBean();
        for (MineWorksJavaBean.Result temp : worksBean.getResult()) {
            WorksDetailJavaBean.WorksDetail worksDetail = new WorksDetailJavaBean.WorksDetail();
            worksDetail.setWorksTitle(temp.getTitle());
            worksDetail.setWorksAuthor(temp.getName());
            worksDetail.setWorksDetails(temp.getDescription());
            worksDetail.setThumbnail(temp.getLitpicurl());
            worksDetail.setOriginal(temp.getBigpicurl());
            worksDetail.setWorksDate(DateUtils.format(temp.getPublishtime()));
            if (shareEnabled) worksDetail.setWorksShare(SHARE_URL_PREFIX + temp.getId());
            javaBean.addWorksDetail(worksDetail);
        }
        WorksDetailActivity.start(getHostContext(), javaBean, position);
    }

    @Override
    public View createEmptyView(@SuppressWarnings("UnusedParameters") Context context) {
        View emptyView = View.inflate(getHostContext(), R.layout.view_activity_mineworkes_empt, null);
        x.view().inject(this, emptyView);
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
