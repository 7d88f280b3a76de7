/*
 * Edits a height value as free text. The current value arrives as a String under INTENR_HEIGHT and
 * is placed in the EditText. On confirm, the entered text goes back under the same key, or
 * RESULT_CANCELED if the box is empty.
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

public class EditHeightActivity extends BaseActivity<String> {

    // INTENR，身高
    public static final String INTENR_HEIGHT = "INTENR_HEIGHT";

    @ViewInject(R.id.textView_EditTitle_Title)
    TextView textView_EditTitle_Title;
    @ViewInject(R.id.textView_EditTitle_Refer)
    TextView textView_EditTitle_Refer;
    @ViewInject(R.id.editText_EditHeight_Height)
    EditText editText_EditHeight_Height;

    /**
     * Overwritten in onCreatrData, where it becomes null if the intent has no extra.
     */
    private String height = "";

    @Override
    public View onCreateTitleBar(Context context) {
        View titleBar = View.inflate(context, R.layout.title_activity_edit, null);
        x.view().inject(this, titleBar);
        textView_EditTitle_Title.setText("设置身高");
        textView_EditTitle_Refer.setText("确定");
        return titleBar;
    }

    @Override
    public void onCreatrData(LoadDataCallback loadDataCallback) {
        Intent intent = getIntent();
        height = intent.getStringExtra(INTENR_HEIGHT);
        loadDataCallback.onLoadFinish(PageState.SUCCE, height);
    }

    @Override
    public View onCreatrPager(Context mContext, String str) {
        View pager = View.inflate(mContext, R.layout.activity_edit_height, null);
        x.view().inject(this, pager);
        // Reads the field, not the str parameter; null or empty leaves the box blank.
        if (height != null && !height.isEmpty()) {
            editText_EditHeight_Height.setText(height);
        }
        return pager;
    }

    @Event({R.id.textView_EditTitle_Cancel, R.id.textView_EditTitle_Refer})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_EditTitle_Cancel:  // 【取消】
                // Cancel returns no data, so the caller keeps its old height.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.textView_EditTitle_Refer:  // 【确定】
                // The text is read straight from the view without trimming or a numeric check, so
                // "abc" or "  " is returned as is.
                height = editText_EditHeight_Height.getText().toString();
                // An empty box counts as cancel, so a height cannot be cleared through this
                // screen.
                if (height.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    Intent data = new Intent();
                    data.putExtra(INTENR_HEIGHT, height);
                    setResult(RESULT_OK, data);
                }
                finish();
                break;
        }
    }
}
