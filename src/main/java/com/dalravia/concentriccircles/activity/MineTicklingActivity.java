/*
 * Collects a free-text feedback message and posts it, with the stored user id, to a feedback
 * endpoint. The title bar and the page body are inflated separately in the base-class hooks. Each
 * is injected on its own so that its annotated views get bound. Typing updates a character
 * counter. The submit action in the title bar checks the text, swaps the submit label for a
 * spinner during the POST, and closes the screen only after a successful response.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.UserinfoUtils;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Title: MineTicklingActivity
 * @Package com.dalravia.concentriccircles.activity
 * @Description: 意见反馈界面
 */
public class MineTicklingActivity extends BaseActivity {

    @ViewInject(R.id.editText_MineTickling_Import)
    EditText editText_MineTickling_Import;           //输入框
    @ViewInject(R.id.textView_PublishTitle_Refer)
    TextView textView_PublishTitle_Refer;
    @ViewInject(R.id.progressBar_PublishTitle_Load)
    ProgressBar progressBar_PublishTitle_Load;
    @ViewInject(R.id.textView_MineTickling_Number)
    TextView textView_MineTickling_Number;
    @ViewInject(R.id.textView_PublishTitle_Title)
    TextView textView_PublishTitle_Title;

    /**
     * Mirrors the latest content of the input box and is rewritten on every edit.
     */
    private String inputText = "";

    @Override
    public View onCreateTitleBar(Context context) {
        // Injection here binds only the fields whose views live in this title layout; the page
        // fields are bound later in onCreatrPager.
        View view = View.inflate(context, R.layout.title_activity_refer, null);
        x.view().inject(this, view);
        textView_PublishTitle_Title.setText("意见反馈");
        textView_PublishTitle_Refer.setText("提交");
        return view;
    }

    @Override
    public void onCreatrData(LoadDataCallback loadDataCallback) {
        // Nothing needs loading, so the load is reported as successful straight away, with no
        // data.
        loadDataCallback.onLoadFinish(PageState.SUCCE);
    }

    @Override
    public View onCreatrPager(Context context, Object data) {
        View mineTicklingLayout = View.inflate(context, R.layout.activity_mine_tickling, null);
        // Binds the input box and the counter; this must happen before the listener is attached
        // below, or the field would still be null.
        x.view().inject(this, mineTicklingLayout);
        editText_MineTickling_Import.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputText = s.toString();
                // Shows the current length against 350; for example, 12 characters gives "12/
                // 350".
                textView_MineTickling_Number.setText(inputText.length() + "/ 350");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return mineTicklingLayout;
    }

    /**
     * 按钮处理
     */
    @Event(value = {R.id.imageView_PublishTitle_Finish, R.id.textView_PublishTitle_Refer})
    private void onClick(View v) {
        // Dispatches on the tapped view's id: the close icon ends the activity, and the submit
        // text starts the feedback request.
        switch (v.getId()) {
            case R.id.imageView_PublishTitle_Finish:                //关闭
                finish();
                break;
            case R.id.textView_PublishTitle_Refer:                  //提交
                feedback();
                break;
        }
    }

    private void feedback() {
        String content = editText_MineTickling_Import.getText().toString();
        // Only a completely empty box is refused; text made only of whitespace still passes and is
        // sent.
        if (content == null || content.isEmpty()) {
            Toast.makeText(getApplicationContext(), "提交内容不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Hiding the submit text while the spinner shows keeps it from being tapped again until
        // onFinished restores it.
        textView_PublishTitle_Refer.setVisibility(View.GONE);
        progressBar_PublishTitle_Load.setVisibility(View.VISIBLE);
        String requestUri = "https://feedback-server.example//index.php?s=/api/feedback/in";
        RequestParams requestParams = new RequestParams(requestUri);
        // The user id is read from saved user info, with null passed as the fallback value.
        requestParams.addBodyParameter("userid", UserinfoUtils.getUserinfo(getApplicationContext(), UserinfoUtils.Userinfo.USERID, null));
        requestParams.addBodyParameter("content", content);
        x.http().post(requestParams, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("JueYes", "MineTicklingActivity feedback() onSuccess result = " + result);
                Toast.makeText(getApplicationContext(), "问题反馈成功!", Toast.LENGTH_SHORT).show();
                // The screen closes only on success; on error it stays open with the typed text,
                // so the user can submit again.
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(getApplicationContext(), "问题反馈失败,请重试!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // onFinished runs after success, error or cancel alike, so the submit button and
            // spinner are restored in every case; only a success closes the screen.
            @Override
            public void onFinished() {
                textView_PublishTitle_Refer.setVisibility(View.VISIBLE);
                progressBar_PublishTitle_Load.setVisibility(View.GONE);
            }
        });
    }

}
