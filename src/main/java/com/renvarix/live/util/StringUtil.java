package com.renvarix.live.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Static helpers only; the private constructor throws so the class is never instantiated.
 */
public class StringUtil {

    private StringUtil() {
        throw new AssertionError();
    }

    /**
     * is null or its length is 0 or it is made by space
     * <p/>
     * <pre>
     * isBlank(null) = true;
     * isBlank(&quot;&quot;) = true;
     * isBlank(&quot;  &quot;) = true;
     * isBlank(&quot;a&quot;) = false;
     * isBlank(&quot;a &quot;) = false;
     * isBlank(&quot; a&quot;) = false;
     * isBlank(&quot;a b&quot;) = false;
     * </pre>
     *
     * @param str
     * @return if string is null or its size is 0 or it is made by space, return true, else return false.
     */
    public static boolean isBlank(CharSequence str) {
        // For example, "  " has length 2 but trims to 0, so it counts as blank.
        return (isEmpty(str) || str.toString().trim().length() == 0);
    }

    /**
     * is null or its length is 0
     * <p/>
     * <pre>
     * isEmpty(null) = true;
     * isEmpty(&quot;&quot;) = true;
     * isEmpty(&quot;  &quot;) = false;
     * </pre>
     *
     * @param str
     * @return if string is null or its size is 0, return true, else return false.
     */
    public static boolean isEmpty(CharSequence str) {
        return (str == null || str.length() == 0);
    }

    /**
     * <p>Gets a CharSequence length or <code>0</code> if the CharSequence is
     * <code>null</code>.</p>
     *
     * @param cs a CharSequence or <code>null</code>
     * @return CharSequence length or <code>0</code> if the CharSequence is
     * <code>null</code>.
     */
    public static int length(final CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    /**
     * Any object goes through String.valueOf first; for example, a number like 0 is not blank
     * because "0" trims to length 1.
     */
    public static boolean isNotBlank(Object str) {
        if (str == null) {
            return false;
        }

        String k = String.valueOf(str);
        return (k.trim().length() != 0);
    }

    public static boolean equals(String a, String b) {
        // Two nulls count as equal; a null never equals a non-null string.
        return a != null ? a.equals(b) : b == null;
    }

    /**
     * @param textView
     * @param leftString       可以为null
     * @param coloredString 渲染字符串
     * @param colorId
     * @param rightString  可以为null
     */
    public static void setTextColorWithLoaction(TextView textView, @Nullable String leftString,String coloredString, @ColorRes int colorId, @Nullable String rightString) {
        // The nulls are turned into "" before concatenation so the text never contains "null".
        coloredString = coloredString == null ? "" : coloredString;
        rightString = rightString == null ? "" : rightString;
        SpannableString styledText = new SpannableString((leftString == null ? "" : leftString)+coloredString+rightString);
        // The span covers only the coloured part. For example, with left "Ann" and coloured "hi",
        // it runs from 3 to 5. A null or empty left part starts it at 0.
        styledText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), colorId)),
                TextUtils.isEmpty(leftString) ? 0 : leftString.length(),leftString == null ? coloredString.length() : (leftString + coloredString).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(styledText);
    }

    /**
     * 返回文件中的json字符串
     *
     * @param context
     * @param fileName
     * @return
     */
    public static String getJson(Context context, String fileName) {
        // Lines are joined without their line breaks; this suits JSON but changes other text.
        StringBuilder stringbuilder = new StringBuilder();
        try {
            AssetManager managerassets = context.getAssets();
            BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(managerassets.open(fileName)));
            String s1;
            while ((s1 = bufferedreader.readLine()) != null) {
                stringbuilder.append(s1);
            }
            bufferedreader.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return stringbuilder.toString();
    }
}
