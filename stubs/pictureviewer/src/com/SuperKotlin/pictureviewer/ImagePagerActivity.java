// Stand-in for PictureViewer's ImagePagerActivity, written for this app (the library is not in any
// registry): a full-screen ViewPager over image URLs with an "n/total" label.
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows the images of a {@link PictureConfig} full screen, one per page, starting at its position.
 * Each page shows the placeholder until its image has been fetched over HTTP.
 */
public class ImagePagerActivity extends Activity {
    private static final String TAG = "ImagePagerActivity";
    /** Intent extra holding the Serializable PictureConfig. */
    private static final String EXTRA_CONFIG = "pictureviewer.config";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService loader = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "pictureviewer-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private PictureConfig config;
    private TextView indexLabel;
    private boolean destroyed;

    /** Opens the viewer for {@code config}. */
    public static void startActivity(Context context, PictureConfig config) {
        if (config.downloadPath != null) {
            ImageUtil.path = config.downloadPath;
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        config = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new PictureConfig.Builder().build();
        }
        final List<String> urls = config.list;

        // The layout holds only the pager and the index label, so no save control is added even
        // when config.needDownload is set, unlike PictureViewer, which offers downloading images
        // into the folder named by ImageUtil.path.
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new ImageAdapter(urls));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position, urls.size());
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indexLabel = new TextView(this);
        indexLabel.setTextColor(Color.WHITE);
        indexLabel.setTextSize(16);
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        labelParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indexLabel, labelParams);

        setContentView(root);

        int start = Math.max(0, Math.min(config.position, urls.size() - 1));
        pager.setCurrentItem(start, false);
        showIndex(start, urls.size());
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        loader.shutdownNow();
        super.onDestroy();
    }

    private void showIndex(int position, int total) {
        indexLabel.setText(total == 0 ? "" : (position + 1) + "/" + total);
    }

    /** Fetches {@code url} off the main thread and shows it in {@code view} when it arrives. */
    private void load(final String url, final ImageView view) {
        if (destroyed) {
            return;
        }
        final int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = ImageUtil.loadBitmap(url, maxSide);
                } catch (IOException e) {
                    Log.w(TAG, "could not load " + url, e);
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && !destroyed) {
                            cache.put(url, loaded);
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    /** One ImageView page per URL. */
    private class ImageAdapter extends PagerAdapter {
        private final List<String> urls;

        ImageAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(ImagePagerActivity.this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urls.get(position);
            Bitmap cached = url != null ? cache.get(url) : null;
            if (cached != null) {
                view.setImageBitmap(cached);
            } else {
                if (config.placeHolder != 0) {
                    view.setImageResource(config.placeHolder);
                }
                if (url != null && !url.isEmpty()) {
                    load(url, view);
                }
            }
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
