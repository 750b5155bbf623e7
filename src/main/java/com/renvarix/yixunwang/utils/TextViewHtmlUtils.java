/*
 * Converts an HTML string into a Spanned in which every image tag first gets an empty placeholder.
 * A Glide bitmap load for each image later fills that placeholder, sizes it to the TextView's
 * inner width and reassigns the text, so the view lays out the image span again.
 */
package com.renvarix.yixunwang.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Turns question HTML (text with <img> tags) into a Spanned for a TextView; the images load with
 * Glide and the TextView is redrawn when each one arrives.
 */
public class TextViewHtmlUtils {

    public static Spanned createSpanned(String html, final TextView textView, final Context context) {
        // A null html becomes empty text. The lambda runs once per image tag and receives its src.
        return Html.fromHtml(html == null ? "" : html, source -> {
            final UrlDrawable drawable = new UrlDrawable();
            Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Keeps the aspect ratio: a 600x400 bitmap in a 300 px inner width becomes
                    // 300x200. An unmeasured view gives a maxWidth of 0 or less, and then no
                    // scaling happens.
                    if (maxWidth > 0 && width > maxWidth) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    drawable.bitmap = new BitmapDrawable(context.getResources(), bitmap);
                    drawable.bitmap.setBounds(0, 0, width, height);
                    drawable.setBounds(0, 0, width, height);
                    // Setting the same text again makes the TextView measure the placeholder's new
                    // bounds; until then the span was measured with the placeholder's empty
                    // bounds.
                    textView.setText(textView.getText());
                }
            });
            return drawable;
        }, null);
    }

    /** A placeholder that draws the loaded image once it is there. */
    private static class UrlDrawable extends BitmapDrawable {
        Drawable bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                bitmap.draw(canvas);
            }
        }
    }
}
