/*
 * Shows three topic entries that need no loaded data, so onAntCreateData moves straight to the
 * success state without any request. installSuccView inflates the layout and runs xUtils
 * injection, which also binds the @Event-annotated onClick to the three text views. Each tap
 * records a named analytics event and opens the matching activity in a new task.
 */
package com.dalravia.concentriccircles.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.CameraWorkActivity;
import com.dalravia.concentriccircles.activity.EducationActivity;
import com.dalravia.concentriccircles.activity.ExcellentWorksActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestView.AntNestView;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 精选专栏条目视图
 */
public class SelectedTopicsView extends AntNestView {
    public SelectedTopicsView(Context context) {
        super(context);
    }

    @Override
    public void onAntCreateData() {
        //更新视图状态为成功
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    @Override
    public View installSuccView(Context context) {
        View view=View.inflate(getAntContext(), R.layout.view_selected_top,null);

        // Injecting against the inflated view is what connects onClick below to these three views;
        // without this call, taps on them reach no handler.
        x.view().inject(this,view);

        return view;
    }

    /**
     * Only the three ids listed in the annotation are routed here, and the switch has no default,
     * so any other id would fall through and do nothing.
     */
    @Event({R.id.textView_SelectedTopicsView_ExcellentWorks,R.id.textView_SelectedTopicsView_CameraWork,R.id.textView_SelectedTopicsView_EducationalKnowledge})
    private void onClick(View view){
        switch(view.getId()) {
            case R.id.textView_SelectedTopicsView_ExcellentWorks://优秀作品
                MobclickAgent.onEvent(getAntContext(),"ExcellentWorks");
                Intent excellentWorksIntent=new Intent(getAntContext(),ExcellentWorksActivity.class);
                // NEW_TASK is added on every branch so the start works even if getAntContext() is
                // not an Activity context.
                excellentWorksIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAntContext().startActivity(excellentWorksIntent);
                break;
            case R.id.textView_SelectedTopicsView_CameraWork://儿童摄影
                MobclickAgent.onEvent(getAntContext(),"ChildPhotography");
                Intent cameraWorkIntent = new Intent(getAntContext(),CameraWorkActivity.class);
                cameraWorkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAntContext().startActivity(cameraWorkIntent);
                break;
            case R.id.textView_SelectedTopicsView_EducationalKnowledge://教育常识
                MobclickAgent.onEvent(getAntContext(),"EducationalKnowledge");
                Intent educationIntent = new Intent(getAntContext(),EducationActivity.class);
                educationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAntContext().startActivity(educationIntent);
                break;
        }
    }
}
