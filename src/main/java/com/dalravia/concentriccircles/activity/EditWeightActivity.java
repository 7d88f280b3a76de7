/*
 * Lets the user type a weight and returns it to the caller as text. onCreatrData stores the
 * incoming INTENR_WEIGHT extra in weight and reports it as a successful load. onCreatrPager then
 * places it in the edit field. Confirm returns RESULT_OK with the typed text under the same key,
 * or RESULT_CANCELED if the field is empty; cancel always returns RESULT_CANCELED.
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
 * 功能：编辑体重
 */

public class EditWeightActivity extends BaseActivity<String> {

    public static final String INTENR_WEIGHT = "INTENR_WEIGHT";

    @ViewInject(R.id.textView_EditTitle_Title)
    TextView textView_EditTitle_Title;
    @ViewInject(R.id.textView_EditTitle_Refer)
    TextView textView_EditTitle_Refer;

    @ViewInject(R.id.editText_EditWeight_Weight)
    EditText editText_EditWeight_Weight;

    /**
     * Replaced in onCreatrData by the extra, so it can become null before the page is built.
     */
    private String weight = "";

    @Override
    public View onCreateTitleBar(Context context) {
        View targetView = View.inflate(context, R.layout.title_activity_edit, null);
        x.view().inject(this, targetView);

        textView_EditTitle_Title.setText("设置体重");
        textView_EditTitle_Refer.setText("确定");

        return targetView;
    }

    @Override
    public void onCreatrData(LoadDataCallback loadDataCallback) {

        weight = getIntent().getStringExtra(INTENR_WEIGHT);
        loadDataCallback.onLoadFinish(PageState.SUCCE, weight);

    }

    @Override
    public View onCreatrPager(Context context, String sex) {
        View targetView = View.inflate(context, R.layout.activity_edit_weight, null);
        x.view().inject(this, targetView);

        // A null or empty weight leaves the field as the layout defines it.
        if(weight != null && !weight.isEmpty()){
            editText_EditWeight_Weight.setText(weight);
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
                // The text is returned exactly as typed, with no numeric parsing; for example
                // "52.5" goes back as the string "52.5".
                weight = editText_EditWeight_Weight.getText().toString();
                // Empty input is treated as a cancel rather than as a zero weight.
                if(weight.isEmpty()){
                    setResult(RESULT_CANCELED);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra(INTENR_WEIGHT, weight);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;

        }
    }

}
