package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.utils.TokenUtils;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InformationPush extends AntTitleActivity {

    @ViewInject(R.id.textView_FinishTitle_Title) TextView textView_FinishTitle_Title;                                      //标题栏
    @ViewInject(R.id.textView_InfoPush_NoticeNumber) TextView textView_InfoPush_NoticeNumber;                               //通知条目数量
    @ViewInject(R.id.textView_InfoPush_ReplyNumber) TextView textView_InfoPush_ReplyNumber;                                 //回复条目数量
    @ViewInject(R.id.textView_InfoPush_Notice) TextView textView_InfoPush_Notice;                                           //消息中心~通知
    @ViewInject(R.id.textView_InfoPush_Reply) TextView textView_InfoPush_Reply;                                             //消息中心~回复
    //消息通知条目数量
    private int noticeNumber;
    //消息回复条目数量
    private int replyNumber;

    @Override
    public View onAntTitle() {
        View view = View.inflate(getAntContext(), R.layout.title_activity_finish, null);
        x.view().inject(this, view);
        textView_FinishTitle_Title.setText("消息中心");
        return view;
    }
    @Override
    public void onAntCreate() {
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }
    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(getAntContext(), R.layout.activity_information_push, null);
        x.view().inject(this, view);
        return view;
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("JueYes","InformationPush onResume");
        installNoticeNumber();
        installReplyNumber();

    }

    @Event({R.id.imageView_FinishTitle_Finish,R.id.linearLayout_InfoPush_Notice,R.id.linearLayout_InfoPush_Reply})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.imageView_FinishTitle_Finish:
                this.finish();
                break;
            case R.id.linearLayout_InfoPush_Notice:
                Intent intentNotice = new Intent(getApplicationContext(),InformActivity.class);
                startActivity(intentNotice);
                break;
            case R.id.linearLayout_InfoPush_Reply:
                Intent intentReply = new Intent(getApplicationContext(),ReplyActivity.class);
                startActivity(intentReply);
                break;
        }
    }

    //1.获取消息中心通知条目
    public void installNoticeNumber(){
        String uid = UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null);
        String path = "https://api.app.example/index.php?s=/api/notices/getNoticeNoreadBytype/uid/"+uid+"/type/1";
        noticeNumber = 0;
        Log.e("获取到的rul",path);
        RequestParams params = new RequestParams(path);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                Log.e("获取到的消息result",s);
                try {
                    JSONObject result = new JSONObject(s);
                    noticeNumber = result.getInt("count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }
            @Override
            public void onCancelled(CancelledException e) {

            }
            @Override
            public void onFinished() {
                //判断是否显示通知的条目
                if(textView_InfoPush_NoticeNumber != null){
                if(noticeNumber < 1){
                    textView_InfoPush_NoticeNumber.setText(noticeNumber+"");
                    textView_InfoPush_NoticeNumber.setVisibility(View.GONE);
                    }else if(noticeNumber > 9){
                    textView_InfoPush_NoticeNumber.setText("9+");
                    textView_InfoPush_NoticeNumber.setVisibility(View.VISIBLE);
                    }else {
                    textView_InfoPush_NoticeNumber.setText(noticeNumber+"");
                    textView_InfoPush_NoticeNumber.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
    //2.获取消息回复条目
    public void installReplyNumber(){
        //消息回复条目数量
        replyNumber = 0;
        String uid = UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null);
        String path = "https://api.app.example/index.php?s=/api/notices/getNoticeNoreadBytype/uid/"+uid+"/type/2";
        RequestParams params = new RequestParams(path);
        String token = TokenUtils.getToken();
        params.addBodyParameter("token",token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject result = new JSONObject(s);
                    replyNumber = result.getInt("count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {

            }
            @Override
            public void onCancelled(CancelledException e) {

            }
            @Override
            public void onFinished() {
                //判断是否显示回复的条目
                if(textView_InfoPush_ReplyNumber != null) {
                    if (replyNumber < 1) {
                        textView_InfoPush_ReplyNumber.setText(replyNumber + "");
                        textView_InfoPush_ReplyNumber.setVisibility(View.GONE);
                    } else if (replyNumber > 9) {
                        textView_InfoPush_ReplyNumber.setText("9+");
                        textView_InfoPush_ReplyNumber.setVisibility(View.VISIBLE);
                    } else {
                        textView_InfoPush_ReplyNumber.setText(replyNumber + "");
                        textView_InfoPush_ReplyNumber.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

}
