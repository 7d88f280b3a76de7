/*
 * Edits the avatar by picking a gallery image or taking a photo, cropping it and uploading the
 * file. On Android M and later it asks for camera permission when the view is built, and it shows
 * the old avatar from oldData. Album and camera taps go through UCropUtils, and onActivityResult
 * sends the picked or captured image into the crop screen. The crop output becomes imageUri, which
 * is displayed and passed to updateReferVisibility. On confirm, putParams replaces the base text
 * field with a multipart "file" part read from the path resolved from imageUri.
 */
package com.dalravia.concentriccircles.userinfo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.UCropUtils;
import com.dalravia.concentriccircles.utils.UriUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserReviseFaceActivity extends UserReviseActivity {

    @ViewInject(R.id.imageView_UserRevise_Face)
    ImageView faceView;

    /**
     * Holds the picked or captured image, and after cropping the cropped output; putParams and
     * getValue both read it.
     */
    private Uri imageUri = null;
    /**
     * String form of the crop output, used for display and for the confirm-visibility check.
     */
    private String croppedPath = null;

    /**
     * Passed as the request code of the runtime camera permission request, not of an activity
     * result.
     */
    public static final int REQUEST_PICK_IMAGE = 1;

    @Override
    public String getTitleText() {
        return "修改头像";
    }

    @Override
    public View installSuccView(Context context) {
        View view = View.inflate(context, R.layout.activity_userrevise_face, null);
        x.view().inject(this, view);
        // Runtime permission requests apply from API 23, so older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission();
        }

        if (oldData != null && !oldData.isEmpty()) {
            ImageUtils.display(faceView, oldData, true);
        }

        return view;
    }

    @Override
    public String getValue() {
        // submitChange uses this string only for its empty check; the uploaded body comes from
        // putParams.
        return imageUri.toString();
    }

    @Override
    public String getKey() {
        return "file";
    }

    @Override
    public void putParams(RequestParams params, String newData) {
        // Ignores newData: the file is located through UriUtils.getImageAbsolutePath from imageUri
        // and sent as a multipart part named "file".
        params.addBodyParameter("file", new File(UriUtils.getImageAbsolutePath(this, imageUri)), "multipart/form-data");
    }

    @Event({R.id.relativeLayout_UserRevise_FaceAlbum, R.id.relativeLayout_UserRevise_FaceCamera})
    private void onFaceClick(View v) {
        switch (v.getId()) {
            case R.id.relativeLayout_UserRevise_FaceAlbum:
                UCropUtils.pickFromGallery(this);
                break;
            case R.id.relativeLayout_UserRevise_FaceCamera:
                // The camera Uri is kept now because the REQUEST_SELECT_CAMERA branch below crops
                // imageUri without reading data.
                Uri cameraUri = UCropUtils.getCameraPicture(this);
                if (cameraUri != null) {
                    imageUri = cameraUri;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("DebugTag", "UserReviseFaceActivity onActivityResult requestCode = " + requestCode + "| resultCode = " + resultCode);
        // A cancel from the gallery, camera or crop screen only shows a toast; imageUri keeps its
        // previous value.
        if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), "未获取到图片！", Toast.LENGTH_SHORT).show();
        } else if (resultCode == RESULT_OK) {
            // The gallery result carries its Uri in data, while the camera result relies on the
            // Uri stored when the camera was launched.
            switch (requestCode) {
                case UCropUtils.REQUEST_SELECT_PICTURE:
                    imageUri = data.getData();
                    // falls through: the picked image is cropped as well
                case UCropUtils.REQUEST_SELECT_CAMERA:
                    UCropUtils.startCropActivityHead(this, imageUri);
                    break;
                case UCrop.REQUEST_CROP:
                    // The crop output replaces the source Uri, so the upload sends the cropped
                    // file.
                    imageUri = UCrop.getOutput(data);
                    croppedPath = imageUri.toString();
                    ImageUtils.display(faceView, croppedPath, true);
                    // croppedPath is non-empty, so confirm appears unless it equals oldData.
                    updateReferVisibility(croppedPath);
                    break;
            }
        }
    }

    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // When a rationale is due, the request is sent only after the dialog's single button
            // is tapped.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this).setMessage("申请相机权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(UserReviseFaceActivity.this,
                                        new String[]{Manifest.permission.CAMERA}, REQUEST_PICK_IMAGE);
                            }
                        }).show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA}, REQUEST_PICK_IMAGE);
            }
        }
    }
}
