package com.cynemex.ai37.entity;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores the list columns of the Room entities as JSON text.
 */
public class ContentConverter2 {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromStrings(List<String> list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static List<String> toStrings(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    @TypeConverter
    public static String fromContents(List<CreationContentInfo> list) {
        return list == null ? null : GSON.toJson(list);
    }

    @TypeConverter
    public static List<CreationContentInfo> toContents(String json) {
        return json == null ? null : GSON.fromJson(json, new TypeToken<List<CreationContentInfo>>() {}.getType());
    }
}
