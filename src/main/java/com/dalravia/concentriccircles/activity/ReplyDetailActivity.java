/*
 * Shows a reply's title, passed in the launching Intent's "title" extra, with a back arrow that
 * closes the screen. onCreate inflates the layout, injects the annotated views and the click
 * handler, then reads the extras; only the title is put on screen.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ReplyDetailActivity extends AppCompatActivity {
    @ViewInject(R.id.iv_back_reply_detail)
    ImageView iv_back_reply_detail;
    @ViewInject(R.id.tv_reply_detail_title)
    TextView tv_reply_detail_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_detail);
        // Injection must follow setContentView so tv_reply_detail_title exists before setText is
        // called.
        x.view().inject(this);
        Intent intent=getIntent();
        String title= intent.getStringExtra("title");
        String content=intent.getStringExtra("content");
        String articleid = intent.getStringExtra("articleid");
        String ifjump = intent.getStringExtra("ifjump");
        tv_reply_detail_title.setText(title);
    }
    @Event(R.id.iv_back_reply_detail)
    private void onClick(View v){
        finish();
    }
}
