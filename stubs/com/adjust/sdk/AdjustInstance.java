// Stand-in for Adjust's SDK (com.adjust.sdk.AdjustInstance), which no registry serves: the field that
// callers read by reflection. No activity handler runs here.
package com.adjust.sdk;

public class AdjustInstance {
    private ActivityHandler activityHandler;
}
