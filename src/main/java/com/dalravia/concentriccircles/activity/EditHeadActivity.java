/*
 * Lets the user replace a head picture by taking a photo or choosing one from the gallery,
 * cropping it with UCrop, and returning the cropped image's Uri. The incoming image address
 * arrives as a String under INTENR_IMAGE and is displayed first. imageUri is the state shared
 * between the click handler and onActivityResult. The camera button stores the target file Uri,
 * the camera or gallery result hands a Uri to the crop step, and the crop result replaces it with
 * the output Uri shown on screen. Confirm returns imageUri only when one is set.
 */
package com.dalravia.concentriccircles.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.pagemanag.LoadDataCallback;
import com.dalravia.concentriccircles.pagemanag.PageState;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.UCropUtils;
import com.yalantis.ucrop.UCrop;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EditHeadActivity extends BaseActivity<String> {

    // INTENR，头像
    public static final String INTENR_IMAGE = "INTENR_IMAGE";

    @ViewInject(R.id.textView_EditTitle_Title)
    TextView textView_EditTitle_Title;
    @ViewInject(R.id.textView_EditTitle_Refer)
    TextView textView_EditTitle_Refer;
    @ViewInject(R.id.imageView_EditHead_HeadSculpture)
    ImageView imageView_EditHead_HeadSculpture;

    /**
     * Null until a picture source yields a Uri; confirm checks it to choose between RESULT_OK and
     * RESULT_CANCELED.
     */
    private Uri imageUri = null;
    private String headUrl = null;

    @Override
    public View onCreateTitleBar(Context context) {
        View titleBar = View.inflate(context, R.layout.title_activity_edit, null);
        x.view().inject(this, titleBar);
        textView_EditTitle_Title.setText("设置头像");
        textView_EditTitle_Refer.setText("确定");
        return titleBar;
    }

    @Override
    public void onCreatrData(LoadDataCallback loadDataCallback) {
        Intent intent = getIntent();
        headUrl = intent.getStringExtra(INTENR_IMAGE);
        loadDataCallback.onLoadFinish(PageState.SUCCE, headUrl);
    }

    @Override
    public View onCreatrPager(Context mContext, String headUrl) {
        View pager = View.inflate(mContext, R.layout.activity_edit_head, null);
        x.view().inject(this, pager);
        // Null or empty leaves the layout's default image.
        if (headUrl != null && !headUrl.isEmpty()) {
            ImageUtils.display(imageView_EditHead_HeadSculpture, headUrl, true);
        }
        return pager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("JueYes", "EditHeadActivity onActivityResult requestCode = " + requestCode + "| resultCode = " + resultCode);
        // A cancelled pick, photo or crop shows a toast; a cancelled photo also drops its file.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this.getApplicationContext(), "未获取到图片！", Toast.LENGTH_SHORT).show();
            if (requestCode == UCropUtils.REQUEST_SELECT_CAMERA) {
                imageUri = null;
            }
            return;
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 【相册】
                case UCropUtils.REQUEST_SELECT_PICTURE:
                    // Gallery results carry the chosen Uri in the returned intent's data.
                    imageUri = data.getData();
                    UCropUtils.startCropActivityHead(this, imageUri);
                    break;
                // 【拍照】
                case UCropUtils.REQUEST_SELECT_CAMERA:
                    // The camera result is cropped from the Uri stored when the camera was
                    // started, not from data.
                    UCropUtils.startCropActivityHead(this, imageUri);
                    break;
                // 【剪切】
                case UCrop.REQUEST_CROP:
                    // The cropped file replaces the shown image.
                    imageUri = UCrop.getOutput(data);
                    // It is kept as a String so the same display call handles both the incoming
                    // address and the local crop output.
                    headUrl = imageUri.toString();
                    ImageUtils.display(imageView_EditHead_HeadSculpture, headUrl, true);
                    break;
            }
        }
    }

    @Event({R.id.textView_EditTitle_Cancel, R.id.textView_EditTitle_Refer,
            R.id.textView_EditHead_Camera, R.id.textView_EditHead_Album})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_EditTitle_Cancel:  // 【取消】
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.textView_EditTitle_Refer:  // 【确定】
                if (imageUri != null) {
                    Intent data = new Intent();
                    // Uri is Parcelable, so the result is put as a Parcelable, unlike the String
                    // that came in under the same key; callers must read it with
                    // getParcelableExtra.
                    data.putExtra(INTENR_IMAGE, imageUri);
                    setResult(RESULT_OK, data);
                } else setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.textView_EditHead_Camera:  // 【拍照】
                // The Uri is kept so the camera result (request 2) can crop this same file. No Uri
                // (no camera started yet) keeps the picture so far.
                Uri cameraUri = UCropUtils.getCameraPicture(this);
                if (cameraUri != null) imageUri = cameraUri;
                break;
            case R.id.textView_EditHead_Album:   // 【相册】
                UCropUtils.pickFromGallery(this);
                break;
        }
    }
}
