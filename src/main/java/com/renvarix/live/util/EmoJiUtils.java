/*
 * Supplies the chat panel's emoji list and the text of messages. The table is built once, when the
 * class loads, into a LinkedHashMap, so iteration follows insertion order and that order is the
 * panel order. getEmoJiMap returns a read-only view of that one map whatever type is passed, and
 * parseEmoJi only wraps the text in a SpannableString without adding spans.
 */
package com.renvarix.live.util;

import android.content.Context;
import android.text.SpannableString;

import com.renvarix.live.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emoji of the chat panel. Each key is the emoji's own unicode text, which is what gets
 * inserted, sent and shown; the value is the drawable the emoji panel shows for it. Every emoji
 * set (type) uses the same emoji.
 */
public class EmoJiUtils {

    /**
     * Keys are unique; putting a key a second time would keep its first place in the order but
     * take the later drawable.
     */
    private static final Map<String, Integer> EMOJI_MAP = new LinkedHashMap<>();

    static {
        EMOJI_MAP.put("\uD83D\uDE00", R.drawable.emoji_1f600);
        EMOJI_MAP.put("\uD83D\uDE01", R.drawable.emoji_1f601);
        EMOJI_MAP.put("\uD83D\uDE02", R.drawable.emoji_1f602);
        EMOJI_MAP.put("\uD83D\uDE03", R.drawable.emoji_1f603);
        EMOJI_MAP.put("\uD83D\uDE04", R.drawable.emoji_1f604);
        EMOJI_MAP.put("\uD83D\uDE05", R.drawable.emoji_1f605);
        EMOJI_MAP.put("\uD83D\uDE06", R.drawable.emoji_1f606);
        EMOJI_MAP.put("\uD83D\uDE09", R.drawable.emoji_1f609);
        EMOJI_MAP.put("\uD83D\uDE0A", R.drawable.emoji_1f60a);
        EMOJI_MAP.put("\uD83D\uDE0B", R.drawable.emoji_1f60b);
        EMOJI_MAP.put("\uD83D\uDE0D", R.drawable.emoji_1f60d);
        EMOJI_MAP.put("\uD83D\uDE0E", R.drawable.emoji_1f60e);
        EMOJI_MAP.put("\uD83D\uDE18", R.drawable.emoji_1f618);
        EMOJI_MAP.put("\uD83D\uDE14", R.drawable.emoji_1f614);
        EMOJI_MAP.put("\uD83D\uDE22", R.drawable.emoji_1f622);
        EMOJI_MAP.put("\uD83D\uDE2D", R.drawable.emoji_1f62d);
        EMOJI_MAP.put("\uD83D\uDE20", R.drawable.emoji_1f620);
        EMOJI_MAP.put("\uD83D\uDE31", R.drawable.emoji_1f631);
        EMOJI_MAP.put("\uD83D\uDC4D", R.drawable.emoji_1f44d);
        EMOJI_MAP.put("\uD83D\uDC4F", R.drawable.emoji_1f44f);
        EMOJI_MAP.put("\uD83C\uDF39", R.drawable.emoji_1f339);
    }

    private EmoJiUtils() {
    }

    /**
     * The emoji of a set in panel order, mapped to their drawables.
     */
    public static Map<String, Integer> getEmoJiMap(int type) {
        // Callers can't change the shared table through this view, and every type gets the same
        // map.
        return Collections.unmodifiableMap(EMOJI_MAP);
    }

    /**
     * The text to show for a message. The emoji in it are unicode characters, which the TextView
     * draws itself, so the text is returned as it is; null gives empty text.
     */
    public static SpannableString parseEmoJi(int type, Context context, String content) {
        // A new SpannableString on every call, holding the same characters as content.
        return new SpannableString(content == null ? "" : content);
    }
}
