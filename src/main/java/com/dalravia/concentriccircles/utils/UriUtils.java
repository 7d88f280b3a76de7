/*
 * Turns a picked image Uri into a filesystem path: file Uris give their path directly, and content
 * Uris go through the document-provider branches or straight to a MediaStore query. getDataColumn
 * is the shared last step: it reads the data column of the first matching row. Any scheme other
 * than file or content, and any unknown document authority, yields null.
 */
package com.dalravia.concentriccircles.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片 Uri 转文件路径 (file:// 或 content://)
 */
public class UriUtils {

    /**
     * @return 图片的绝对路径, 找不到时为 null
     */
    public static String getImageAbsolutePath(Activity context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        if (!"content".equalsIgnoreCase(imageUri.getScheme())) {
            return null;
        }
        // DocumentsContract exists only from API 19, so older devices go straight to the plain
        // content query at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, imageUri)) {
            String docId = DocumentsContract.getDocumentId(imageUri);
            if ("com.android.externalstorage.documents".equals(imageUri.getAuthority())) {
                // The document id is split on ':' and its second part is used as a path below
                // external storage, e.g. "primary:DCIM/a.jpg" gives ".../DCIM/a.jpg"; an id with
                // no ':' has no second part to read.
                String[] split = docId.split(":");
                return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(imageUri.getAuthority())) {
                // Here the document id is parsed as a number and appended to the public downloads
                // Uri, so it must be numeric.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                // A media id such as "image:42" becomes the selection _id=? with the argument
                // "42", looked up among external images.
                String[] split = docId.split(":");
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        // Content Uris that are not documents, e.g. from a gallery app, are queried directly.
        return getDataColumn(context, imageUri, null, null);
    }

    // 媒体库中的 _data 列
    private static String getDataColumn(Activity context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only the data column is requested; a null cursor or no rows ends in null below.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } finally {
            // The finally block closes the cursor even when getColumnIndexOrThrow throws because
            // the column is missing.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
