/*
 * Lets the user pick a sex from two options and returns the choice to the calling activity. The
 * current value comes in as the INTENR_SEX extra and onCreatrData keeps it in the sex field.
 * onCreatrPager then shows the check mark that matches it. Tapping either option row updates sex
 * and swaps which mark is visible. Confirm returns RESULT_OK with sex under the same key, and
 * cancel returns RESULT_CANCELED.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：设置性别
 */

public class EditSexActivity extends BaseActivity<String> {

    public static final String INTENR_SEX = "INTENR_SEX";

    /**
     * Codes are compared with equals, so a caller must pass these exact strings for a mark to
     * show.
     */
    public static final String SEX_NULL = "0";
    public static final String SEX_MAN = "1";
    public static final String SEX_WOMAN = "2";

    @ViewInject(R.id.textView_EditTitle_Title)
    TextView textView_EditTitle_Title;
    @ViewInject(R.id.textView_EditTitle_Refer)
    TextView textView_EditTitle_Refer;

    @ViewInject(R.id.imageView_EditSex_SexMale)
    ImageView imageView_EditSex_SexMale;
    @ViewInject(R.id.imageView_EditSex_SexWoman)
    ImageView imageView_EditSex_SexWoman;

    /**
     * Starts as SEX_NULL, but onCreatrData overwrites it with the extra, which may be null.
     */
    private String sex = SEX_NULL;

    @Override
    public View onCreateTitleBar(Context context) {
        View targetView = View.inflate(context, R.layout.title_activity_edit, null);
        // The title-bar views are bound here, before they are given their text.
        x.view().inject(this, targetView);

        textView_EditTitle_Title.setText("设置性别");
        textView_EditTitle_Refer.setText("确定");

        return targetView;
    }

    @Override
    public void onCreatrData(LoadDataCallback loadDataCallback) {

        sex = getIntent().getStringExtra(INTENR_SEX);
        loadDataCallback.onLoadFinish(PageState.SUCCE, sex);

    }

    @Override
    public View onCreatrPager(Context context, String strSex) {
        View targetView = View.inflate(context, R.layout.activity_edit_sex, null);
        x.view().inject(this, targetView);

        // For SEX_NULL, null or any other code neither branch runs, leaving both marks as the
        // layout defines them.
        if(SEX_MAN.equals(sex)) {
            imageView_EditSex_SexMale.setVisibility(View.VISIBLE);
            imageView_EditSex_SexWoman.setVisibility(View.GONE);
        }else if(SEX_WOMAN.equals(sex)) {
            imageView_EditSex_SexMale.setVisibility(View.GONE);
            imageView_EditSex_SexWoman.setVisibility(View.VISIBLE);
        }

        return targetView;
    }

    /**
     * One handler serves the title bar's two buttons and both option rows; xUtils routes each
     * listed id here.
     */
    @Event({R.id.textView_EditTitle_Cancel, R.id.textView_EditTitle_Refer, R.id.linearLayout_EditSex_SexMale, R.id.linearLayout_EditSex_SexWoman})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.textView_EditTitle_Cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;

            case R.id.textView_EditTitle_Refer:
                Intent intent = new Intent();
                // Confirm returns whatever sex holds, including the unchanged incoming value when
                // no row was tapped.
                intent.putExtra(INTENR_SEX, sex);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.linearLayout_EditSex_SexMale:
                // Selecting a row changes only the local choice and the marks; nothing is returned
                // until confirm is tapped.
                sex = SEX_MAN;
                imageView_EditSex_SexMale.setVisibility(View.VISIBLE);
                imageView_EditSex_SexWoman.setVisibility(View.GONE);
                break;

            case R.id.linearLayout_EditSex_SexWoman:
                sex = SEX_WOMAN;
                imageView_EditSex_SexMale.setVisibility(View.GONE);
                imageView_EditSex_SexWoman.setVisibility(View.VISIBLE);
                break;

        }
    }
}
