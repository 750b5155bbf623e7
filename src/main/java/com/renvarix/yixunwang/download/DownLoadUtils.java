/*
 * Stateless version-name comparison used by the update check.
 */
package com.renvarix.yixunwang.download;

/**
 * Helpers for downloads: the app update's version check.
 */
public class DownLoadUtils {

    /**
     * Compares dotted version names part by part as numbers: 1 when version1 is newer, -1 when
     * older, 0 when equal. E.g. ("1.2.10", "1.2.9") -> 1, ("1.2", "1.2.0") -> 0.
     */
    public static int VersionComparison(String version1, String version2) {
        // A null version counts as older than any non-null one, and two nulls are equal.
        if (version1 == null || version2 == null) {
            return version1 == null ? (version2 == null ? 0 : -1) : 1;
        }
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int a = i < parts1.length ? toInt(parts1[i]) : 0;
            int b = i < parts2.length ? toInt(parts2[i]) : 0;
            if (a != b) {
                return a > b ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Keeps only a part's digits, so "3-beta" reads as 3 and a part with no digits reads as 0. A
     * digit run beyond int range makes parseInt throw.
     */
    private static int toInt(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
