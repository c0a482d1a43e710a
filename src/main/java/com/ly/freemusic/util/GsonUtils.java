package com.ly.freemusic.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String createJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null when the text is not JSON of that shape.
     */
    public static <T> T getObject(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
