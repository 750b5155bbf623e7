/*
 * Robolectric shadow for GifInfoHandle that makes opening a GIF from an AssetFileDescriptor fail
 * on the JVM instead of reaching native code.
 */
package com.renvarix.yixunwang;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * android-gif-drawable's native decoder is built for Android only: on the JVM host opening a GIF
 * fails, as the code that decodes one allows for (a GifImageView then shows it as a plain image).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /**
     * Empty, so loading the class runs none of its own static code.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(android.content.res.AssetFileDescriptor afd) throws java.io.IOException {
        // Every open from an AssetFileDescriptor fails the same way; other constructors are not
        // shadowed here.
        throw new java.io.IOException("no GIF decoder on the JVM");
    }
}
