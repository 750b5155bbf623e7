/*
 * Wraps one shared Gson that writes null fields when serializing; fromJson reads the reader's next
 * value as the given type.
 */
package com.renvarix.yixunwang.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Gson conversions for the network callbacks.
 */
public class Convert {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }
}
