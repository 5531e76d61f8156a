// Stand-in for Google Analytics v3's MapBuilder, which no registry serves: builds an event hit as a Map.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<>();

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        builder.map.put("category", category);
        builder.map.put("action", action);
        if (label != null) {
            builder.map.put("label", label);
        }
        if (value != null) {
            builder.map.put("value", value.toString());
        }
        return builder;
    }

    public Map<String, String> build() {
        return map;
    }
}
