// Stand-in for xiaopan Android-Utils (me.xiaopan.android.graphics), not served: the inSampleSize for
// decoding a bitmap (bounds already read into options) within a side length and/or pixel count.
package me.xiaopan.android.graphics;

import android.graphics.BitmapFactory;

public class BitmapDecoder {

    /**
     * minSideLength and maxNumOfPixels are each -1 for "no limit". The result is a power of two up to
     * 8, then a multiple of 8.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        }
        return (initialSize + 7) / 8 * 8;
    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = maxNumOfPixels == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = minSideLength == -1 ? 128
                : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        return minSideLength == -1 ? lowerBound : upperBound;
    }
}
