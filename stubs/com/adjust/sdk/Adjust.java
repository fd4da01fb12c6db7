// Stand-in for Adjust's SDK (com.adjust.sdk.Adjust), which no registry serves: called members only. Events
// are kept in memory; nothing is sent.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    private static final AdjustInstance defaultInstance = new AdjustInstance();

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
