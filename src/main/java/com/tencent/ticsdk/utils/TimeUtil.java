/*
 * Clock helpers: a millisecond reading cut to 32 bits, and the timestamp of a newly created
 * TIMMessage.
 */
package com.tencent.ticsdk.utils;

import com.tencent.TIMMessage;

public class TimeUtil {
    public static long getAVSDKTimeStamp(){
        long time = System.currentTimeMillis();
        // The mask is -1L, so it keeps every bit. The int cast keeps only the low 32 bits, and the
        // result may come back negative.
        int  time2 = (int)(time&0xffffffff);
        return time2;

    }

    public static long getServerTimestamp(){
        return new TIMMessage().timestamp();
    }
}
