/*
 * ofUseKey finds a feature by one of its use-count keys, scanning the features in declaration
 * order.
 */
package com.cynemex.ai37.net.constants;

/**
 * The paid features, with the use-count keys that count towards each.
 */
public enum FeatureEnum {
    AI_TOOL("USE_NUMBERMY_PPT", "CHAT_CONSTANTUIL");

    private final String[] useKeys;

    FeatureEnum(String... useKeys) {
        this.useKeys = useKeys;
    }

    public String[] getUseKeys() {
        return useKeys;
    }

    public static FeatureEnum ofUseKey(String key) {
        for (FeatureEnum feature : values()) {
            for (String useKey : feature.useKeys) {
                if (useKey.equals(key)) {
                    return feature;
                }
            }
        }
        // An unknown or null key falls back to AI_TOOL, so callers never get null.
        return AI_TOOL;
    }
}
