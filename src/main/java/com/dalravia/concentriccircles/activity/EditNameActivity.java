/*
 * Lets the user edit a nickname and hands it back to the calling activity as a result. The
 * starting name arrives as the INTENR_NAME extra and onCreatrData stores it in nickName, reporting
 * it as a successful load. onCreatrPager then copies that field into the text box, so it relies on
 * the data step having run first. Confirm returns RESULT_OK with the typed name under the same key
 * unless the field is empty; cancel returns RESULT_CANCELED.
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

/**
 * 功能：设置名字
 */

public class EditNameActivity extends BaseActivity<String> {

    /**
     * Key used both for the incoming extra and for the name in the result Intent, so callers read
     * the result with this same constant.
     */
    public static final String INTENR_NAME = "INTENR_NAME";

    @ViewInject(R.id.textView_EditTitle_Title)
    TextView textView_EditTitle_Title;
    @ViewInject(R.id.textView_EditTitle_Refer)
    TextView textView_EditTitle_Refer;

    @ViewInject(R.id.editText_EditName_Name)
    EditText editText_EditName_Name;

    private String nickName;

    @Override
    public View onCreateTitleBar(Context context) {
        View targetView = View.inflate(context, R.layout.title_activity_edit, null);
        // Binds the title-bar fields; they stay null until this inject runs on the inflated title
        // layout.
        x.view().inject(this, targetView);

        textView_EditTitle_Title.setText("设置昵称");
        textView_EditTitle_Refer.setText("确定");

        return targetView;
    }

    @Override
    public void onCreatrData(LoadDataCallback loadDataCallback) {

        // May be null when the caller sent no extra; onCreatrPager checks for that before filling
        // the field.
        nickName = getIntent().getStringExtra(INTENR_NAME);

        loadDataCallback.onLoadFinish(PageState.SUCCE, nickName);

    }

    @Override
    public View onCreatrPager(Context context, String sex) {
        View targetView = View.inflate(context, R.layout.activity_edit_name, null);
        x.view().inject(this, targetView);

        // With a null or empty starting name, the field keeps whatever its layout defines.
        if(nickName != null && !nickName.isEmpty()){
            editText_EditName_Name.setText(nickName);
        }

        return targetView;
    }

    @Event({R.id.textView_EditTitle_Cancel, R.id.textView_EditTitle_Refer})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.textView_EditTitle_Cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.textView_EditTitle_Refer:
                // An empty field counts as a cancel, so the caller never receives an empty name
                // with RESULT_OK.
                nickName = editText_EditName_Name.getText().toString();
                if(nickName.isEmpty()){
                    setResult(RESULT_CANCELED);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra(INTENR_NAME, nickName);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;

        }
    }

}
