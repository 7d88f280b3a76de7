/*
 * Shows the signed-in user's collected activities as a vertical list. onAntCreateView posts the
 * user id and sets the loading state. A status-1 reply with at least one result stores the bean
 * and switches to the success state; a bad status gives the error state and an empty result list
 * gives the empty state. The adapter is then filled from the stored bean, and each row is bound
 * from one Result. A tap opens the activity's details for a logged-in user or sends anyone else to
 * login, and pull-to-refresh is left off.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.EventDetailsActivity;
import com.dalravia.concentriccircles.activity.LoginActivity;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestFragment.AntRecyclerFragment;
import com.dalravia.concentriccircles.javabean.MineCollectExerciseJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.TimeUtlis;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineCollectExerciseFragment extends AntRecyclerFragment<MineCollectExerciseJavaBean.Result, MineCollectExerciseFragment.ExerciseViewHolder> {

    /**
     * Set only when a load returns status 1 with at least one result. installRecyclerAdapter reads
     * it without a null check, so it must run after that success.
     */
    private MineCollectExerciseJavaBean mineCollectExerciseJavaBean;

    public MineCollectExerciseFragment() {

    }

    public static MineCollectExerciseFragment newInstance() {
        return new MineCollectExerciseFragment();
    }

    @Override
    public void onAntCreateView() {
        // The loading state is set before posting, so the page shows it while the request runs.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        HashMap<String, String> hashMap = new HashMap<>();
        // The user id goes in as text. Concatenating with "" turns a null lookup result into the
        // word null instead of throwing here.
        hashMap.put("uid", "" + UserinfoUtils.getUserinfo(getContext(), UserinfoUtils.Userinfo.USERID, null));
        mAntDataManager.onAntLoad(0, "https://app-server.example/index.php?s=/api/apinews/activityMycollect", hashMap, MineCollectExerciseJavaBean.class, new AntDataPostCallback<MineCollectExerciseJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, MineCollectExerciseJavaBean javaBean) {

                // Status is checked before the list, so a failed reply with an empty list shows
                // the error state, not the empty one. Example: status 0 gives a toast and ERROR,
                // status 1 with zero results gives EMPTY, and status 1 with three results is
                // stored and gives SUCCE.
                if (javaBean.getStatus() != 1) {
                    Toast.makeText(getAntContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.ERROR);
                    return;
                }
                if (javaBean.getResult() == null || javaBean.getResult().size() < 1) {
                    mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                    return;
                }

                // The bean is stored before the state change, so installRecyclerAdapter finds it
                // set.
                mineCollectExerciseJavaBean = javaBean;
                mAntViewManager.updateViewState(AntViewEnum.SUCCE);
            }
        });
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<MineCollectExerciseJavaBean.Result, ExerciseViewHolder> recyclerAdapter) {
        // Hands the whole result list to the adapter in one call. No paging or reload adds more
        // rows, since pull-to-refresh is not installed.
        recyclerAdapter.addItemData(mineCollectExerciseJavaBean.getResult());

    }

    @Override
    public void installPtrFrameLayout(PtrFrameLayout ptrFrameLayout, AntRecyclerAdapter<MineCollectExerciseJavaBean.Result, ExerciseViewHolder> recyclerAdapter) {
//不启用下拉刷新
    }

    @Override
    public ExerciseViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercise, parent, false);
        return new ExerciseViewHolder(view);
    }

    @Override
    public void onAntBindViewHolder(ExerciseViewHolder holder, MineCollectExerciseJavaBean.Result result, int position) {

        // The stored pic value is a relative path and is joined to the server host here.
        ImageUtils.xUtilsLoadingImage(holder.imageView_ExerciseItem_Background, "http://app-server.example/" + result.getPic());

        holder.textView_ExerciseItem_Title.setText(result.getName());
        holder.textView_ExerciseItem_ExerciseScope.setText(result.getAreacn());
        holder.textView_ExerciseItem_PeopleNumber.setText(result.getNumbers());
        // begintime and endtime are numeric strings of seconds. Long.valueOf throws
        // NumberFormatException for null, empty or non-numeric text. The row shows "start—end" by
        // day.
        holder.textView_ExerciseItem_ExerciseTime.setText(TimeUtlis.sec2DateOnlyDay(Long.valueOf(result.getBegintime()))
                + "—" + TimeUtlis.sec2DateOnlyDay(Long.valueOf(result.getEndtime())));
    }

    @Override
    public void onAntItemClick(ExerciseViewHolder holder, MineCollectExerciseJavaBean.Result result, int position) {

        // Only the login check decides the target. The details screen gets the row's url, its name
        // twice (as title and as content) and its id.
        if (UserinfoUtils.isUserLogin()) {
            Intent intent = new Intent(getActivity(), EventDetailsActivity.class);
            intent.putExtra("EventKey", result.getUrl());
            intent.putExtra("title", result.getName());
            intent.putExtra("content", result.getName());
            intent.putExtra("actid", result.getId());
            startActivity(intent);
        } else {
            Toast.makeText(getAntContext(), "需要先登录哟~", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public View installEmptView(Context context) {
        // Inflated with a null parent, so the inflater does not apply layout params from the empty
        // layout's root.
        return View.inflate(getAntContext(), R.layout.view_activity_minecollectexercise_empt, null);
    }

    /**
     * The fields are filled by xUtils view injection in the constructor, matched by each
     * annotation's id. An id missing from item_exercise leaves its field null.
     */
    static class ExerciseViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.imageView_ExerciseItem_Background)
        ImageView imageView_ExerciseItem_Background;
        @ViewInject(R.id.textView_ExerciseItem_Title)
        TextView textView_ExerciseItem_Title;
        @ViewInject(R.id.textView_ExerciseItem_ExerciseScope)
        TextView textView_ExerciseItem_ExerciseScope;
        @ViewInject(R.id.textView_ExerciseItem_PeopleNumber)
        TextView textView_ExerciseItem_PeopleNumber;
        @ViewInject(R.id.textView_ExerciseItem_ExerciseTime)
        TextView textView_ExerciseItem_ExerciseTime;

        ExerciseViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }
    }
}
