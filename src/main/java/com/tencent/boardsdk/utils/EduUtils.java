/*
 * Returns current epoch milliseconds truncated to their low 32 bits.
 */
package com.tencent.boardsdk.utils;

public class EduUtils {

    public static long getTimeStampUInt32() {
        long ts = System.currentTimeMillis();
        return ts & 0xFFFFFFFFL;
    }
}
