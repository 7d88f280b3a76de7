/*
 * Shows the logged-in user's activities as a list. onAntCreate posts the user id, sorts the
 * response into error, empty or success view states and keeps a non-empty response in a field.
 * installRecyclerAdapter later hands that response's result list to the adapter, and
 * onAntBindViewHolder fills each row from the item's detail object. Tapping a row opens the event
 * details when logged in and the login screen otherwise, and the back image in the title bar
 * finishes the activity.
 */
package com.dalravia.concentriccircles.activity;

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
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntRecyclerActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.javabean.MineExerciseJavaBean;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.TimeUtlis;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import java.util.HashMap;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineExerciseActivity extends
        AntRecyclerActivity<MineExerciseJavaBean.Result, MineExerciseActivity.MineExerciseViewHolder> {

    /**
     * Holds the last response whose result list was non-empty. It is assigned only in the success
     * branch of onAntCreate and read by installRecyclerAdapter.
     */
    private MineExerciseJavaBean mineExerciseJavaBean;

    @ViewInject(R.id.textView_ReturnTitle_Title)
    TextView textView_ReturnTitle_Title;

    @Override
    public void onAntCreate() {
        // The loading state is set before the request is sent, so the page has a state while the
        // call is pending.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with "" always yields a String. If the lookup returns null, the uid posted
        // is the text "null".
        params.put("uid", "" + UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        // Tag 0 marks this request in the callback, and it is the only request this activity
        // makes.
        mAntDataManager.onAntLoad(0, "https://api.example/index.php?s=/api/activitys/myown", params, MineExerciseJavaBean.class, new AntDataPostCallback<MineExerciseJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, MineExerciseJavaBean javaBean) {
                // Status 1 is the only success code. Any other status shows a toast and the error
                // state, a status of 1 with a null or empty result shows the empty state, and
                // anything else is stored and shown.
                if (javaBean.getStatus() != 1) {
                    Toast.makeText(getAntContext(), "数据获取失败!", Toast.LENGTH_SHORT).show();
                    mAntViewManager.updateViewState(AntViewEnum.ERROR);
                } else {
                    if (javaBean.getResult() == null || javaBean.getResult().size() < 1) {
                        mAntViewManager.updateViewState(AntViewEnum.EMPTY);
                    } else {
                        // The field is assigned before the SUCCE update, so any work that update
                        // triggers can already read the list.
                        mineExerciseJavaBean = javaBean;
                        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                    }
                }

            }
        });
    }

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_return, null);
        // Injection has to come before the setText call, because the title TextView field is
        // filled from this inflated view.
        x.view().inject(this, view);
        textView_ReturnTitle_Title.setText("我的活动");
        return view;
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(getAntContext());
        recyclerView.setLayoutManager(manager);
    }

    @Override
    public void installRecyclerAdapter(AntRecyclerAdapter<MineExerciseJavaBean.Result, MineExerciseViewHolder> adapter) {
        // This dereferences mineExerciseJavaBean, which is set only in the success branch, so it
        // must run after that branch has stored a response.
        adapter.addItemData(mineExerciseJavaBean.getResult());
    }

    @Override
    public MineExerciseViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot as false leaves it to the RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercise, parent, false);
        return new MineExerciseViewHolder(view);
    }

    @Override
    public void onAntBindViewHolder(MineExerciseViewHolder holder, MineExerciseJavaBean.Result d, int position) {
        ImageUtils.xUtilsLoadingImage(holder.imageView_ExerciseItem_Background, d.getDetail().getPicAll());
        holder.textView_ExerciseItem_Title.setText(d.getDetail().getName());
        holder.textView_ExerciseItem_ExerciseScope.setText(d.getDetail().getAreacn());
        holder.textView_ExerciseItem_PeopleNumber.setText(d.getDetail().getNumbers());
        // Begin and end times are parsed with Long.valueOf, which throws NumberFormatException on
        // non-numeric text. Each is formatted to a day, and the two are joined with "-".
        holder.textView_ExerciseItem_ExerciseTime.setText(TimeUtlis.sec2DateOnlyDay(Long.valueOf(d.getDetail().getBegintime()))
                + "-" + TimeUtlis.sec2DateOnlyDay(Long.valueOf(d.getDetail().getEndtime())));
    }

    @Override
    public void onAntItemClick(MineExerciseViewHolder holder, MineExerciseJavaBean.Result d, int position) {
        // A logged-in user goes to the details screen with the item's url, name (sent as both
        // title and content) and id as extras. Anyone else gets a toast and the login screen.
        if (UserinfoUtils.isUserLogin()) {
            Intent intent = new Intent(MineExerciseActivity.this, EventDetailsActivity.class);
            intent.putExtra("EventKey", d.getDetail().getUrl());
            intent.putExtra("title", d.getDetail().getName());
            intent.putExtra("content", d.getDetail().getName());
            intent.putExtra("actid", d.getDetail().getId());
            startActivity(intent);
        } else {
            Toast.makeText(getAntContext(), "需要先登录哟~", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(MineExerciseActivity.this, LoginActivity.class));
        }
    }

    static class MineExerciseViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.imageView_ExerciseItem_Background)
        ImageView imageView_ExerciseItem_Background;
        @ViewInject(R.id.textView_ExerciseItem_Title)
        TextView textView_ExerciseItem_Title;
        @ViewInject(R.id.textView_ExerciseItem_PeopleNumber)
        TextView textView_ExerciseItem_PeopleNumber;
        @ViewInject(R.id.textView_ExerciseItem_ExerciseScope)
        TextView textView_ExerciseItem_ExerciseScope;
        @ViewInject(R.id.textView_ExerciseItem_ExerciseTime)
        TextView textView_ExerciseItem_ExerciseTime;

        MineExerciseViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    @Override
    public View installEmptView(Context context) {
        return View.inflate(context, R.layout.view_activity_mineexercise_empt, null);
    }

    @Event(R.id.imageView_ReturnTitle_Finish)
    private void onClick(View view) {
        finish();
    }
}
