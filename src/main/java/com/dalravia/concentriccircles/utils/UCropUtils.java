/*
 * Starts the image flows for pictures and avatars: taking a photo with the camera app into a
 * timestamped file on external storage, or choosing an image through a system chooser. Each flow
 * asks for its runtime permission first. Results reach the calling Activity's onActivityResult
 * under REQUEST_SELECT_CAMERA or REQUEST_SELECT_PICTURE, and permission answers reach
 * onRequestPermissionsResult. The two crop starters take an image Uri and launch UCrop, which
 * writes a PNG into the cache directory and reports back to the same Activity.
 */
package com.dalravia.concentriccircles.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.dalravia.concentriccircles.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Date;

/**
 * REQUEST_SELECT_CAMERA is used both as the permission request code and as the camera activity
 * request code. The Activity therefore tells the two apart by callback: onRequestPermissionsResult
 * versus onActivityResult.
 */
public class UCropUtils {
    //选择图片flag
    public static final int REQUEST_SELECT_PICTURE = 0x01;
    //拍照flag
    public static final int REQUEST_SELECT_CAMERA = 0x02;
    /**
     * Request code for the read-storage permission asked for by pickFromGallery.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    protected static final int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    //新建一个用以存储图片名字的标识
    public static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";
    //图片名字
    public static final String IMAGE_NAME = "dalraviaImage";
    //图片路径
    public static final String IMAGE_FILE = "/dalraviaImageFile";

    /**
     * Returns the Uri the camera app is told to write to, or null when storage is not mounted or a
     * permission is missing. After a grant nothing retries, so the user must tap again. Callers
     * must keep the returned Uri, because with EXTRA_OUTPUT the photo is written there and the
     * result Intent may carry no data.
     */
    public static Uri getCameraPicture(Activity mActivity){
        String state = Environment.getExternalStorageState(); //拿到sdcard是否可用的状态码
        Uri ImageUri = null ;
        if (!state.equals(Environment.MEDIA_MOUNTED)){   //如果sdcard没有挂载，打印一个toast提示没有内存卡
            Toast.makeText(mActivity.getApplicationContext() ,
                    "SD卡不可用" , Toast.LENGTH_LONG).show();
        }else if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请权限, 授权后再点拍照
            ActivityCompat.requestPermissions(mActivity ,
                    new String[]{Manifest.permission.CAMERA ,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE} ,
                    REQUEST_SELECT_CAMERA) ;
        }else {
            File appDir = new File(Environment.getExternalStorageDirectory() +
                    IMAGE_FILE) ;
            if (!appDir.exists()){
                appDir.mkdir() ;
            }
            // The file name is dalraviaImage followed by System.currentTimeMillis() and .jpg, so
            // each shot gets a new file inside the dalraviaImageFile folder.
            ImageUri = Uri.fromFile(new File(Environment
                    .getExternalStorageDirectory() +
                    IMAGE_FILE + "/" ,IMAGE_NAME + String.valueOf(System.currentTimeMillis()) + ".jpg"));
            //存放拍照的图片
            Intent cameraIntent = new Intent(MediaStore .ACTION_IMAGE_CAPTURE) ;
            cameraIntent.putExtra(MediaStore .EXTRA_OUTPUT, ImageUri) ;

            mActivity.startActivityForResult(cameraIntent,
                                REQUEST_SELECT_CAMERA);
        }
        return ImageUri ;
    }

    /**
     * On API 16 and later without READ_EXTERNAL_STORAGE, this only requests the permission, and
     * nothing reopens the picker after a grant. Otherwise it opens a chooser for any image type,
     * limited to openable content so the returned Uri can be read as a stream.
     */
    public static void pickFromGallery(Activity mActivity) {
        // Check if we have read permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(mActivity , Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Ask for permission, explaining why if needed
            requestPermission(mActivity ,Manifest.permission.READ_EXTERNAL_STORAGE ,
                    mActivity.getString(R.string.permission_read_storage_rationale) ,
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            mActivity.startActivityForResult(Intent.createChooser(intent, mActivity.getString(R.string.label_select_picture)), REQUEST_SELECT_PICTURE);
        }
    }

    /**
     * When the system reports an earlier refusal, this first shows the rationale dialog and
     * requests the permission only when OK is pressed. Cancel has no listener, so it just closes
     * the dialog. Otherwise the request is made at once, and its answer goes to the Activity under
     * requestCode.
     */
    private static void requestPermission(final Activity mActivity ,final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
            showAlertDialog(mActivity, mActivity.getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(mActivity, new String[]{permission},
                                    requestCode);
                        }
                    }, mActivity.getString(R.string.label_ok), null, mActivity.getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, requestCode);
        }
    }

    /**
     * A null listener leaves that button only dismissing the dialog.
     */
    private static void showAlertDialog(Activity mActivity, @NonNull String title, @NonNull String message,
                                        @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                        @NonNull String positiveText,
                                        @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                        @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        builder.show();
    }

    //开始剪切图片(投稿等)
    public static void startCropActivityPicture(Activity mActivity ,Uri uri) {
            // Every picture crop targets the same cache file, SampleCropImage.png, so each crop
            // overwrites the previous one.
            String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME ;
            destinationFileName += ".png";
            UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(mActivity.getCacheDir(), destinationFileName)));
            advancedConfigPicture(uCrop).start(mActivity);
    }

    /**
     * Keeps the source image's aspect ratio with free-style cropping off and the bottom controls
     * shown. Bitmap.compress ignores the quality value for PNG, which is lossless.
     */
    private static UCrop advancedConfigPicture(@NonNull UCrop uCrop) {
        uCrop = uCrop.useSourceImageAspectRatio() ;
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        return uCrop.withOptions(options);
    }

    //开始剪切照片(个人信息里的头像)
    public static void startCropActivityHead(Activity mActivity ,Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME ;
        Long time = new Date().getTime();
        // Appending the current millisecond time gives each avatar crop its own file,
        // SampleCropImage followed by the time and .png, unlike the fixed picture name.
        destinationFileName += String.valueOf(time) ;
        destinationFileName += ".png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(mActivity.getCacheDir(), destinationFileName)));
        advancedConfigHead(uCrop).start(mActivity);
    }

    private static UCrop advancedConfigHead(@NonNull UCrop uCrop) {
        // withAspectRatio(1, 1) runs after useSourceImageAspectRatio and replaces it, so the
        // avatar crop is square; swapping the two calls would keep the source ratio instead.
        uCrop = uCrop.useSourceImageAspectRatio().withAspectRatio(1, 1);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(60);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        return uCrop.withOptions(options);
    }

}
