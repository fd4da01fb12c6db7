// Stand-in for Adjust's SDK (com.adjust.sdk.Adjust), which no registry serves: called members only. Events
// are kept in memory; nothing is sent.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    public static AdjustConfig config;
    private static final AdjustInstance defaultInstance = new AdjustInstance();

    /** Keeps the config; with no Adjust server here, no session or attribution follows. */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static AdjustInstance getDefaultInstance() {
        return defaultInstance;
    }

    /** No Adjust session runs here, so there is no Adjust device id. */
    public static String getAdid() {
        return null;
    }
}
