/*
 * Shows one image from the preview pager, loaded from the address put in its arguments by
 * newInstance. The placeholder and the download switch are static fields shared by every instance
 * and read when each view is created. With download enabled, a long press saves the displayed
 * bitmap as a JPEG under the app's external pictures folder.
 */
package com.dalravia.concentriccircles.view.imagePreview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.SuperKotlin.pictureviewer.ImageUtil;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 预览中的一张图片
 */
public class MyImageDetailFragment extends Fragment {

    private static final String IMAGE_URL = "IMAGE_URL";

    /**
     * 加载中的占位图
     */
    public static int mImageLoading;

    /**
     * 是否可以长按保存图片 (保存到 ImageUtil.path 文件夹)
     */
    public static boolean mNeedDownload;

    @ViewInject(R.id.imageView_ImageDetail_Image)
    ImageView imageView_ImageDetail_Image;

    /**
     * The address travels in the arguments, which Android restores when the fragment is recreated.
     */
    public static MyImageDetailFragment newInstance(String imageUrl) {
        MyImageDetailFragment fragment = new MyImageDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_URL, imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        x.view().inject(this, view);
        //图片加载完成前显示占位图
        imageView_ImageDetail_Image.setImageResource(mImageLoading);
        ImageUtils.xUtilsLoadingImage(imageView_ImageDetail_Image, getArguments().getString(IMAGE_URL));
        if (mNeedDownload) {
            imageView_ImageDetail_Image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    saveImage();
                    return true;
                }
            });
        }
        return view;
    }

    //保存当前显示的图片
    private void saveImage() {
        Drawable drawable = imageView_ImageDetail_Image.getDrawable();
        // Only a BitmapDrawable can be compressed; any other drawable shows the not-loaded message
        // instead.
        if (!(drawable instanceof BitmapDrawable)) {
            Toast.makeText(getContext(), "图片还没有加载完成", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), ImageUtil.path);
        // The current time in milliseconds names the file, so each save gets a new file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // stream throws and the failure message is shown.
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Closing the stream before the success message makes sure the file has been written
            // out.
            out.close();
            Toast.makeText(getContext(), "图片已保存到 " + file.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // Any IOException from creating or writing the file ends here with the failure
            // message.
            Toast.makeText(getContext(), "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
