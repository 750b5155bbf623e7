/*
 * Two-pass decode: the first pass reads only the image size, the screen sets the target size, and
 * the second pass decodes with the chosen inSampleSize.
 */
package com.tencent.boardsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Bitmap helpers for board backgrounds.
 */
public class BitmapUtils {

    /**
     * Decodes an image file scaled down by a power of two so it is no larger than needed to fill
     * the screen; e.g. a 4000x3000 image on a 1920x1080 screen is decoded at 2000x1500.
     *
     * @return the bitmap, or null if the file can't be decoded
     */
    public static Bitmap decodeSampleBitmapFromFilePath(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds true, decodeFile only fills outWidth and outHeight and allocates
        // no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The longer screen side is matched against the image width, so the target is landscape in
        // either orientation.
        int reqWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        int reqHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        int sampleSize = 1;
        // Doubles only while the next halving still covers the target on both sides; a portrait
        // 3000x4000 image on 1920x1080 stays at 1 because 3000/2 < 1920. An unreadable file gives
        // a non-positive outWidth, so the loop stops at 1.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
