/*
 * Base screen for editing one child detail as a string and handing it back to the caller through
 * the activity result. launch stores the current value under KEY_OLD_DATA, onAntCreate copies it
 * into oldData through initData, and onAntTitle builds a title bar whose finish icon and confirm
 * text reach cancel or confirm through onClick. Subclasses supply the title through getTitleText
 * and the edited value through getValue. confirm rejects a null or empty value with a toast and
 * treats an unchanged value as a cancel; any other value goes back under "KeyMsgData" with
 * RESULT_OK.
 */
package com.dalravia.concentriccircles.childinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.antNestFrame.antNestActivitys.AntTitleActivity;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class ChildInstallActivity extends AntTitleActivity {
    public static final String KEY_OLD_DATA = "intentOldData";

    @ViewInject(value = R.id.textView_PublishTitle_Title)
    TextView titleView;
    @ViewInject(value = R.id.progressBar_PublishTitle_Load)
    ProgressBar loadingBar;
    @ViewInject(value = R.id.textView_PublishTitle_Refer)
    TextView referView;

    /**
     * The requestCode comes back to host with the result, so callers give each child screen its
     * own code to tell the results apart.
     */
    public static void launch(Activity host, Class<?> clazz,String value, int requestCode){
        Intent intent = new Intent(host,clazz);
        intent.putExtra(KEY_OLD_DATA, value);
        host.startActivityForResult(intent,requestCode);
    }

    /**
     * This is null when the intent has no KEY_OLD_DATA extra, and subclasses treat that the same
     * as an empty string.
     */
    public String oldData;

    public void initData() {
        oldData = getIntent().getStringExtra(KEY_OLD_DATA);
    }

    @Override
    public View onAntTitle() {
        View titleView = View.inflate(getAntContext(), R.layout.title_activity_refer,null);
        // Injecting into the inflated title binds titleView, loadingBar and referView and wires
        // onClick, so those fields stay null until this runs.
        x.view().inject(this,titleView);

        // The this. prefix is needed because the local titleView shadows the field of the same
        // name.
        this.titleView.setText(getTitleText());
        referView.setText("确定");
        referView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        return titleView;
    }

    @Override
    public void onAntCreate() {
        initData();
        mAntViewManager.updateViewState(AntViewEnum.SUCCE);
    }

    @Event(value = {R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.imageView_PublishTitle_Finish:
                cancel();
                break;

            case R.id.textView_PublishTitle_Refer:
                confirm();
                break;
        }
    }

    private void cancel(){
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void confirm(){
        String message = getValue();
        if(message == null || message.isEmpty()){
            Toast.makeText(getAntContext(),"需要设置孩子信息哟!",Toast.LENGTH_SHORT).show();
            return;
        }
        // Saving an unchanged value ends as RESULT_CANCELED, so the caller has nothing to apply.
        if(message.equals(oldData)){
            cancel();
            return;
        }

        Intent data = new Intent();
        data.putExtra("KeyMsgData",message);
        setResult(Activity.RESULT_OK,data);
        finish();
    }

    public abstract String getTitleText();

    public abstract String getValue();
}
