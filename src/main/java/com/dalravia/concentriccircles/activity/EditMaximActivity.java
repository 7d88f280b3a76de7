/*
 * Edits the signature text. The value from the intent under INTENR_MAXIM is placed in the
 * EditText. On confirm, the entered text is returned under the same key, or RESULT_CANCELED if the
 * box is empty.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EditMaximActivity extends BaseActivity<String> {

    // INTENR，签名
    public static final String INTENR_MAXIM = "INTENR_MAXIM";

    @ViewInject(R.id.textView_EditTitle_Title)
    TextView textView_EditTitle_Title;
    @ViewInject(R.id.textView_EditTitle_Refer)
    TextView textView_EditTitle_Refer;
    @ViewInject(R.id.editText_EditMaxim_Maxim)
    EditText editText_EditMaxim_Maxim;

    /**
     * Null until onCreatrData reads the intent, and still null afterwards when no extra was sent.
     */
    private String maxim;

    @Override
    public View onCreateTitleBar(Context context) {
        View titleBar = View.inflate(context, R.layout.title_activity_edit, null);
        x.view().inject(this, titleBar);
        textView_EditTitle_Title.setText("设置签名");
        textView_EditTitle_Refer.setText("确定");
        return titleBar;
    }

    @Override
    public void onCreatrData(LoadDataCallback loadDataCallback) {
        Intent intent = getIntent();
        maxim = intent.getStringExtra(INTENR_MAXIM);
        loadDataCallback.onLoadFinish(PageState.SUCCE, maxim);
    }

    @Override
    public View onCreatrPager(Context mContext, String data) {
        View pager = View.inflate(mContext, R.layout.activity_edit_maxim, null);
        x.view().inject(this, pager);
        // Uses the field set in onCreatrData rather than the data parameter; null or empty leaves
        // the box blank.
        if (maxim != null && !maxim.isEmpty()) {
            editText_EditMaxim_Maxim.setText(maxim);
        }
        return pager;
    }

    @Event({R.id.textView_EditTitle_Cancel, R.id.textView_EditTitle_Refer})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_EditTitle_Cancel:  // 【取消】
                // Cancel returns no data, so the caller keeps its old signature.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.textView_EditTitle_Refer:  // 【确定】
                // The text is taken without trimming, so whitespace alone, such as "  ", is
                // returned as a signature.
                maxim = editText_EditMaxim_Maxim.getText().toString();
                // Empty input is treated as cancel, so a signature cannot be cleared through this
                // screen.
                if (maxim.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    Intent data = new Intent();
                    data.putExtra(INTENR_MAXIM, maxim);
                    setResult(RESULT_OK, data);
                }
                finish();
                break;
        }
    }
}
