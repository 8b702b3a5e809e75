package com.fenvitia.freighthelper.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of pictures: where a picked picture lies, the uri the camera writes to, a file's bytes.
 */
public class FileUtils {

    /**
     * @return the file path behind a file or media uri, or null when it has none
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Only content uris are queried. Any other scheme gives null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Only the media store's DATA column is asked for. A row without a path gives
                    // null.
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        return path;
    }

    /**
     * The uri handed to the camera app for a file of this app (through the app's file provider).
     */
    public static Uri getUriForFile(Context context, File file) {
        // The authority must equal the file provider declared for this app, the package name plus
        // ".fileprovider". Otherwise FileProvider throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static byte[] toByteArray(String path) throws IOException {
        // Both streams close even when a read throws. The whole file is held in memory.
        try (InputStream in = new FileInputStream(path); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
