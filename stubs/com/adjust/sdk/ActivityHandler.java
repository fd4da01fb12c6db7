// Stand-in for Adjust's SDK (com.adjust.sdk.ActivityHandler), which no registry serves: the field that
// callers read by reflection.
package com.adjust.sdk;

public class ActivityHandler {
    private ActivityState activityState;
}
