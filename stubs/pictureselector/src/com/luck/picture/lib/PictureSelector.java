// Stand-in for PictureSelector 2.0.x, written for this app (the library is not in any registry): it
// picks or shoots images through the system's gallery and camera intents.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Entry point: {@code PictureSelector.create(activity).openGallery(...)...forResult(code)}. */
public final class PictureSelector {
    private static final String TAG = "PictureSelector";

    // The last request, read back by obtainMultipleResult.
    private static Context appContext;
    private static int maxSelectNum = 9;
    private static List<LocalMedia> selection = new ArrayList<>();
    private static File cameraFile;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks images from the system gallery. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    /** Takes a photo with the system camera. */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    static synchronized void rememberRequest(Activity activity, int max, List<LocalMedia> selected,
                                             File photo) {
        appContext = activity.getApplicationContext();
        maxSelectNum = max;
        selection = selected != null ? new ArrayList<>(selected) : new ArrayList<LocalMedia>();
        cameraFile = photo;
    }

    /**
     * The images of the last request, given the Intent that came back to onActivityResult: the
     * images passed to selectionMedia first, then the new ones, at most maxSelectNum in all. A
     * gallery answer's content:// images are copied into new files in the cache folder; a camera
     * answer (no Uri in {@code data}) gives the photo file, if the camera wrote it.
     */
    public static synchronized List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        for (LocalMedia media : selection) {
            add(result, media.getPath());
        }
        List<Uri> uris = urisOf(data);
        if (uris.isEmpty()) {
            if (cameraFile != null && cameraFile.exists()) {
                add(result, cameraFile.getPath());
                cameraFile = null;
            }
        } else {
            for (Uri uri : uris) {
                if (result.size() >= maxSelectNum) {
                    break;
                }
                add(result, toPath(uri));
            }
        }
        return result;
    }

    private static void add(List<LocalMedia> result, String path) {
        if (path == null || result.size() >= maxSelectNum) {
            return;
        }
        for (LocalMedia media : result) {
            if (path.equals(media.getPath())) {
                return;
            }
        }
        result.add(new LocalMedia(path));
    }

    private static List<Uri> urisOf(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A local file path for {@code uri}; content:// data is copied into the cache folder. */
    private static String toPath(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme) || appContext == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        File copy = null;
        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                copy = File.createTempFile("picked_", "." + extensionOf(resolver, uri),
                        appContext.getCacheDir());
                copy(in, copy);
            } finally {
                in.close();
            }
            return copy.getPath();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "could not copy " + uri, e);
            if (copy != null) {
                copy.delete();
            }
            return null;
        }
    }

    /** The file extension for the content's mime type, "jpg" when it is not known. */
    private static String extensionOf(ContentResolver resolver, Uri uri) {
        String extension = null;
        try {
            String type = resolver.getType(uri);
            if (type != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            }
        } catch (RuntimeException e) {
            // Some providers refuse getType; the image data can still be read.
        }
        return extension != null ? extension : "jpg";
    }

    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
