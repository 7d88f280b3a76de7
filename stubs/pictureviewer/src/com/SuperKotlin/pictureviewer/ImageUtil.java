// Stand-in for PictureViewer's ImageUtil, written for this app (the library is not in any
// registry): the download folder name and a small HTTP image loader.
package com.SuperKotlin.pictureviewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Image helpers of the picture viewer. */
public class ImageUtil {

    /** Name of the folder downloaded images go to. */
    public static String path;

    private ImageUtil() {
    }

    /**
     * Fetches {@code url} over HTTP and decodes it, scaled down by powers of two until its longer
     * side is at most about {@code maxSide} pixels. Returns null if the data is not an image.
     * Must not run on the main thread.
     */
    static Bitmap loadBitmap(String url, int maxSide) throws IOException {
        byte[] data = readAll(url);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        while (maxSide > 0 && longest / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static byte[] readAll(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
