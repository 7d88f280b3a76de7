/*
 * Splash screen that counts down and then opens MainActivity, or opens it at once when the skip
 * button is tapped. onCreate starts the handler loop, isStart stops the loop after a manual skip,
 * and onDestroy drops any pending tick.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 开机画面
 */
public class StartUpActivity extends AppCompatActivity {

    private static final int MESSAGE_LOGIN = 1;

    @ViewInject(R.id.textView_StartUp_Time)
    TextView textView_StartUp_Time;

    //计时器
    private int time = 5;
    /**
     * Set by the skip button so a tick already queued does not launch MainActivity a second time.
     */
    private boolean isStart = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        x.view().inject(this);

        //倒计时结束后跳转主画面
        handler.sendEmptyMessage(MESSAGE_LOGIN);
    }

    @Event(R.id.button_StartUp_Login)
    private void onClick(View view) {

        isStart = true;
        //跳转主画面
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //计时器
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // time starts at 5 and is decremented before it is shown. The first tick, sent at
            // once, shows 4, then 3, 2 and 1 follow a second apart. The fifth tick, about four
            // seconds in, reaches 0 and opens MainActivity.
            if (!isStart) {
                time--;
                if (time > 0) {
                    textView_StartUp_Time.setText(time + "s 跳过");
                    handler.sendEmptyMessageDelayed(MESSAGE_LOGIN, 1000L);
                } else {
                    //跳转主画面
                    Intent intent = new Intent(StartUpActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
