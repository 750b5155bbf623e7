/*
 * Wraps Glide. asBitmap decodes the image as a still bitmap, so an animated GIF shows only its
 * first frame.
 */
package com.renvarix.yixunwang.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading with Glide.
 */
public class GlideUtils {

    /** Loads the image at url into imageView as a still bitmap. */
    public static void loadImageAsBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().into(imageView);
    }
}
