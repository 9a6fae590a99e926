/*
 * Room type converters that store list columns as JSON text through GsonUtil and read them back.
 * In both directions a null input gives null, so a null list is stored as a NULL column, not as an
 * empty JSON array.
 */
package com.cynemex.ai37.entity;

import androidx.room.TypeConverter;

import com.cynemex.ai37.net.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Stores the list columns of the Room entities as JSON text.
 */
public class ContentConverter2 {
    @TypeConverter
    public static String fromStrings(List<String> list) {
        return list == null ? null : GsonUtil.toJson(list);
    }

    @TypeConverter
    public static List<String> toStrings(String json) {
        // The anonymous TypeToken keeps the element type, so Gson builds a List of String instead
        // of raw objects.
        return json == null ? null : GsonUtil.fromJson(json, new TypeToken<List<String>>() {}.getType());
    }

    @TypeConverter
    public static String fromContents(List<CreationContentInfo> list) {
        return list == null ? null : GsonUtil.toJson(list);
    }

    @TypeConverter
    public static List<CreationContentInfo> toContents(String json) {
        // Gson fills fields by reflection, so each element's private itemType is restored along
        // with its public fields.
        return json == null ? null : GsonUtil.fromJson(json, new TypeToken<List<CreationContentInfo>>() {}.getType());
    }
}
