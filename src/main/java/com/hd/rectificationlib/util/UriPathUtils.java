/*
 * Resolves an Android content or file Uri to a filesystem path. getFilePathFromUri first checks
 * whether the Uri is a DocumentsContract document and, if it is, branches on its provider
 * authority using the three isXxxDocument checks. Most branches end in queryDataColumn, which
 * reads the _data column of the first matching row. Uris it does not recognise yield null.
 */
package com.hd.rectificationlib.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

public class UriPathUtils {

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Returns null when the resolver gives no cursor or no rows, and getColumnIndexOrThrow throws
     * if _data is absent. The cursor is closed on every path, including when an exception is
     * rethrown.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            cursor.close();
            return string;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    @RequiresApi(api = 19)
    public static String getFilePathFromUri(final Context context, final Uri uri) {
        Uri contentUri = null;
        // For non-document Uris, content Uris are queried directly and file Uris return their
        // path; any other scheme gives null.
        if (Build.VERSION.SDK_INT < 19 || !DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return queryDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            return null;
        } else if (isExternalStorageDocument(uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // The document id has the form volume:relative path, so for example primary:DCIM/a.jpg
            // becomes the external storage directory plus /DCIM/a.jpg. Volumes other than primary
            // give null.
            String[] split = documentId.split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        } else if (isDownloadsDocument(uri)) {
            // The downloads document id is parsed as a number and appended to the public_downloads
            // content Uri; Long.valueOf throws NumberFormatException when the id is not numeric.
            return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
        } else {
            if (!isMediaDocument(uri)) {
                return null;
            }
            // Media ids have the form type:rowId. The type picks the images, video or audio
            // collection, and the row id becomes the _id selection argument; any other type
            // returns null.
            String[] parts = DocumentsContract.getDocumentId(uri).split(":");
            String type = parts[0];
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri == null) {
                return null;
            }
            return queryDataColumn(context, contentUri, "_id=?", new String[]{parts[1]});
        }
    }
}
