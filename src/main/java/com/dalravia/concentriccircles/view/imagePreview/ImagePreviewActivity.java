/*
 * Full-screen swipeable image viewer that pages through a list of image URLs with a caption and an
 * optional position counter. Callers use the static startActivity, which packs the index, URLs,
 * captions and counter flag into the Intent. It also writes the loading resource, download flag
 * and path into static fields of MyImageDetailFragment and ImageUtil, so those settings stay
 * shared until the next call replaces them. onCreate reads the extras, attaches an
 * ImagePreviewAdapter and keeps the caption and counter in step with the selected page.
 * onSaveInstanceState stores the current page so a recreated activity returns to it.
 */
package com.dalravia.concentriccircles.view.imagePreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.SuperKotlin.pictureviewer.ImageUtil;
import com.dalravia.concentriccircles.R;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ImagePreviewActivity extends FragmentActivity {
    private static final String TAG = "ImagePreviewActivity";

    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_EXPLAIN = "image_explain";
    public static final String EXTRA_IMAGE_NUMBER = "image_number";

    /**
     * Defaults to true, so the counter is shown unless the caller passes false.
     */
    private boolean isImageNumber=true;
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Read with get(position), so it must hold an entry for every page position that is shown.
     */
    private ArrayList<String> imageExplains;
    @ViewInject(R.id.imagePreviewViewPager_ImagePreview_ViewPager)
    ImagePreviewViewPager imagePreviewViewPager_ImagePreview_ViewPager;

    @ViewInject(R.id.textView_ImagePreview_Explain)
    TextView textView_ImagePreview_Explain;

    @ViewInject(R.id.textView_ImagePreview_Quantity)
    TextView textView_ImagePreview_Quantity;

    private int imageIndex;
    private ArrayList<String> imageUrls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        full(true);
        setContentView(R.layout.activity_image_preview);
        x.view().inject(this);
        // A missing index defaults to 0, the first image.
        imageIndex = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        imageExplains=getIntent().getStringArrayListExtra(EXTRA_IMAGE_EXPLAIN);
        isImageNumber=getIntent().getBooleanExtra(EXTRA_IMAGE_NUMBER,true);
        textView_ImagePreview_Quantity.setVisibility(isImageNumber?View.VISIBLE:View.GONE);
        ImagePreviewAdapter mAdapter = new ImagePreviewAdapter(getSupportFragmentManager(), imageUrls);
        imagePreviewViewPager_ImagePreview_ViewPager.setAdapter(mAdapter);
        imagePreviewViewPager_ImagePreview_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                textView_ImagePreview_Explain.setText(imageExplains.get(position));
                // The counter is one-based: position 2 of five images shows 3/5.
                textView_ImagePreview_Quantity.setText((position+1) + "/" + imageUrls.size());
            }
        });
        // A position saved by a previous instance overrides the index taken from the Intent.
        if (savedInstanceState != null) {
            imageIndex = savedInstanceState.getInt(STATE_POSITION);
        }
        // Set directly because setCurrentItem does not fire onPageSelected when the pager is
        // already on that page, as happens with index 0.
        textView_ImagePreview_Explain.setText(imageExplains.get(imageIndex));
        textView_ImagePreview_Quantity.setText((imageIndex+1) + "/" + imageUrls.size());
        imagePreviewViewPager_ImagePreview_ViewPager.setCurrentItem(imageIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the page being shown, which onCreate reads back under STATE_POSITION.
        outState.putInt(STATE_POSITION, imagePreviewViewPager_ImagePreview_ViewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    // 全屏显示
    private void full(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen decorations.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static void startActivity(Context c, ImagePreviewConfig config) {
        Intent intent = new Intent(c, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_IMAGE_INDEX, config.imageIndex);
        intent.putExtra(EXTRA_IMAGE_URLS, config.imageUrls);
        intent.putExtra(EXTRA_IMAGE_EXPLAIN, config.imageExplains);
        intent.putExtra(EXTRA_IMAGE_NUMBER, config.isImageNumber);
        // These are static fields rather than extras, so they outlive this call and apply to later
        // previews until overwritten.
        MyImageDetailFragment.mImageLoading = config.resId;
        MyImageDetailFragment.mNeedDownload = config.needDownload;
        ImageUtil.path = config.path;

        c.startActivity(intent);
    }

}
