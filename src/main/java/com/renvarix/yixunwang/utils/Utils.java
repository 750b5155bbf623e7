/*
 * Stateless static helpers: building URLs by plain concatenation, a null-tolerant zero check and
 * subtraction on BigDecimal amounts, and text formatting of durations and dates.
 */
package com.renvarix.yixunwang.utils;

import com.renvarix.yixunwang.constant.Constant;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers: request URLs, money arithmetic and countdown text.
 */
public class Utils {

    /** Joins an endpoint path to the server address, e.g. "rest/login" -> HOST + "rest/login". */
    public static String andUrl(String path) {
        // No separator is added, so the path must match the ending of HOST exactly.
        return Constant.HttpUrl.HOST + path;
    }

    /** True for a null or zero amount (a free course). */
    public static boolean bigDecimalIsZero(BigDecimal value) {
        // Uses compareTo rather than equals, so 0 and 0.00 both count as zero.
        return value == null || value.compareTo(BigDecimal.ZERO) == 0;
    }

    /** minuend - subtrahend. */
    public static BigDecimal sub(BigDecimal minuend, BigDecimal subtrahend) {
        return minuend.subtract(subtrahend);
    }

    /** Milliseconds as HH:mm:ss, e.g. 79,200,000 -> "22:00:00"; a negative time shows as "00:00:00". */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        // Hours are not capped at 24, e.g. 90,061,000 ms -> 90,061 s -> "25:01:01".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** A date as yyyy-MM-dd, e.g. a birthday "1990-05-01". */
    public static String DateToStr2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
