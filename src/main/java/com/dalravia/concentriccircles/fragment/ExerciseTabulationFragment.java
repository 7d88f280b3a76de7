/*
 * Shows a vertical list of activities for one category, where the category is an int kept in the
 * fragment arguments. newInstance packs the category into a Bundle and onCreate reads it back.
 * onAntCreateView sends the category as the "type" parameter of a load whose callback stores the
 * parsed response and switches the view state to SUCCE or EMPTY. installRecyclerAdapter then hands
 * the stored result list to the adapter and onAntBindViewHolder fills each row. A click opens the
 * detail screen only for a logged-in user and otherwise sends the user to the login screen.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.dalravia.concentriccircles.javabean.ExerciseJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.TimeUtlis;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ExerciseTabulationFragment extends AntRecyclerFragment<ExerciseJavaBean.Result, ExerciseTabulationFragment.ExerciseViewHolder> {

    /**
     * Arguments key under which newInstance writes the category and onCreate reads it back.
     */
    public static final String BYNDLE_KEY = "BYNDLE_KEY";
    /**
     * Category values that callers pass to newInstance; ONE is also the field default.
     */
    public static final int ONE = 1;
    public static final int TWO = 2;
    /**
     * Parsed response, set only in the success branch of the load callback and read later by
     * installRecyclerAdapter.
     */
    private ExerciseJavaBean exerciseJavaBean;
    /**
     * Category sent with the request; onCreate overwrites the default with the value from the
     * arguments.
     */
    private int type = ONE;

    /**
     * Keeping the category in arguments rather than in a constructor lets it survive when the
     * system re-creates the fragment through its no-arg constructor.
     */
    public static ExerciseTabulationFragment newInstance(int type) {
        ExerciseTabulationFragment exerciseTabulationFragment = new ExerciseTabulationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BYNDLE_KEY, type);
        exerciseTabulationFragment.setArguments(bundle);
        return exerciseTabulationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance, because getArguments() is null otherwise; a
        // Bundle without the key yields 0, which matches neither ONE nor TWO.
        this.type = getArguments().getInt(BYNDLE_KEY);
    }

    @Override
    public void onAntCreateView() {
        // The loading state stays shown until the callback picks SUCCE or EMPTY.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);

        HashMap<String, String> params = new HashMap<>();//参数
        // The category is sent as a decimal string, so TWO becomes "2".
        params.put("type", type + "");

        mAntDataManager.onAntLoad(0, "https://api.example/index.php?s=/api/Activitys/listBytype",
                params,
                ExerciseJavaBean.class, new AntDataPostCallback<ExerciseJavaBean>() {
                    @Override
                    public void onAntDataAnalyzeSuuccess(int tag, ExerciseJavaBean javaBean) {
                        // Success needs status 1 and a non-null list with at least one entry; a
                        // status 1 reply with an empty list still goes to EMPTY, as does any other
                        // status.
                        if (javaBean.getStatus() == 1 && javaBean.getResult() != null && javaBean.getResult().size() >= 1) {
                            // The bean is stored before the state switches to SUCCE so that the
                            // adapter setup can read its list.
                            exerciseJavaBean = javaBean;
                            mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                        } else {
                            mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                        }
                    }
                }
        );
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<ExerciseJavaBean.Result, ExerciseViewHolder> recyclerAdapter) {
        // Precondition: exerciseJavaBean was set by the success branch of onAntCreateView; before
        // that it is null.
        recyclerAdapter.addItemData(exerciseJavaBean.getResult());
    }

    @Override
    public void installPtrFrameLayout(PtrFrameLayout ptrFrameLayout, AntRecyclerAdapter<ExerciseJavaBean.Result, ExerciseViewHolder> recyclerAdapter) {
    }

    @Override
    public ExerciseViewHolder onAntCreateViewHolder(ViewGroup parentViewGroup, int position) {
        // The row is inflated against the parent so it gets proper layout params, but attachToRoot
        // is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_exercise, parentViewGroup, false);
        return new ExerciseViewHolder(itemView);
    }

    @Override
    public void onAntBindViewHolder(ExerciseViewHolder holder, ExerciseJavaBean.Result result, int position) {
        // The picture field is a server-relative path, so the fixed host is prepended before
        // loading.
        ImageUtils.xUtilsLoadingImage(holder.imageView_ExerciseItem_Background, "http://api.example/" + result.getPic());
        holder.textView_ExerciseItem_Title.setText(result.getName());
        holder.textView_ExerciseItem_ExerciseScope.setText(result.getAreacn());
        holder.textView_ExerciseItem_PeopleNumber.setText(result.getNumbers());
        // Shows the range as "begin—end", with both ends formatted by sec2DateOnlyDay.
        holder.textView_ExerciseItem_ExerciseTime.setText(TimeUtlis.sec2DateOnlyDay(result.getBegintime()) + "—" + TimeUtlis.sec2DateOnlyDay(result.getEndtime()));
    }

    @Override
    public void onAntItemClick(ExerciseViewHolder holder, ExerciseJavaBean.Result result, int position) {
        // A guest gets a toast and the login screen, and the tapped activity is not opened after
        // the login.
        if (UserinfoUtils.isUserLogin()) {
            Intent intent = new Intent(getActivity(), EventDetailsActivity.class);
            // EventDetailsActivity must read these exact keys: "EventKey" holds the URL, both
            // "title" and "content" hold the name, and "actid" holds the id.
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
        // The view is inflated with no parent, so the root layout params from the XML are not
        // applied.
        return View.inflate(getAntContext(), R.layout.view_activity_exercisetabulation_empt, null);
    }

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

        ExerciseViewHolder(View itemView) {
            super(itemView);
            // The fields are injected here, once per holder, because onAntBindViewHolder reads
            // them directly without any lookup.
            x.view().inject(this, itemView);
        }
    }
}
