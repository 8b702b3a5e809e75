package com.fenvitia.freighthelper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenvitia.freighthelper.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a photo before it is uploaded.
 */
public class ImageTools {

    /** Longest side of an uploaded picture, in pixels. */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality of the copy, on a scale of 0 to 100.
     */
    private static final int QUALITY = 80;

    /**
     * Writes a smaller JPEG copy of the picture into the app's temporary folder.
     *
     * @return the copy's path, or null when the picture cannot be read or written
     */
    public static String compress(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size and no pixels, so a large photo costs no memory here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longest side fits. For 4000 px: 4000 and 2000 are too long,
        // so sample 4 gives 1000. When the bounds cannot be read, the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and real pixels are decoded.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The millisecond stamp gives each copy its own name.
        File out = new File(MainApplication.getTmpCacheFilePath(), "pic_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            return null;
        } finally {
            // Frees the pixels whether or not the write worked.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
