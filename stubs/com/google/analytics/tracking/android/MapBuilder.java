// Stand-in for Google Analytics v3's MapBuilder, which no registry serves: builds an event hit as a Map.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<>();

    public static MapBuilder b(String category, String action) {
        MapBuilder builder = new MapBuilder();
        builder.map.put("category", category);
        builder.map.put("action", action);
        return builder;
    }

    public Map<String, String> build() {
        return map;
    }
}
