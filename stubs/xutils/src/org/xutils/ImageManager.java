// Stand-in for xUtils3 (org.xutils), written for this app: only the members it calls.
package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Log;
import android.widget.ImageView;

import org.xutils.http.HttpTask;
import org.xutils.image.ImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image (http(s) URL, file:// or content:// Uri, or a file path) on a background thread
 * and shows it in the ImageView on the main thread, unless the view was bound to another source
 * in the meantime.
 */
public class ImageManager {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<ImageView, String> BOUND = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * Each bind reads and decodes the source afresh in this stub, at full size and with no memory
     * or disk cache, whereas xUtils3 caches loaded images and scales them down to fit the view.
     */
    public void bind(final ImageView view, final String url, final ImageOptions options) {
        BOUND.put(view, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = load(view, url);
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap == null || !url.equals(BOUND.get(view))) {
                                return;
                            }
                            if (options != null && options.isCircular()) {
                                RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
                                round.setCircular(true);
                                view.setImageDrawable(round);
                            } else {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("xUtils", "image " + url + ": " + e);
                }
            }
        });
    }

    private static byte[] load(ImageView view, String url) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return HttpTask.download(url);
        }
        Uri uri = url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
        InputStream in = view.getContext().getContentResolver().openInputStream(uri);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
