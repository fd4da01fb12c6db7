// Stand-in for Adjust's SDK (com.adjust.sdk.ActivityState), which no registry serves: the saved state's
// device uuid, read by reflection.
package com.adjust.sdk;

import java.io.Serializable;

public class ActivityState implements Serializable {
    private String uuid;
}
