/*
 * Robolectric shadow for SoLoader that makes initialisation do nothing and reports every library
 * load as successful, so Fresco can start on the JVM.
 */
package com.renvarix.yixunwang;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Fresco's native libraries are built for Android only; on the JVM host SoLoader loads nothing. */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }

    @Implementation
    protected static boolean loadLibrary(String shortName) {
        // Reports success without loading anything.
        return true;
    }
}
