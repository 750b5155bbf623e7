// Stand-in for xiaopan Android-Utils (me.xiaopan.java.lang), not served: string helpers.
package me.xiaopan.java.lang;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /** True for null, "" and strings of only whitespace. */
    public static boolean isEmpty(String string) {
        return string == null || string.trim().length() == 0;
    }

    /** Splits at every separator, keeping empty parts. */
    public static String[] split(String string, char separator) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < string.length(); i++) {
            if (string.charAt(i) == separator) {
                parts.add(string.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(string.substring(start));
        return parts.toArray(new String[0]);
    }
}
