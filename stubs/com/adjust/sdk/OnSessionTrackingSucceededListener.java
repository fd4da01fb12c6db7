// Stand-in for Adjust's SDK (com.adjust.sdk.OnSessionTrackingSucceededListener), which no registry serves.
package com.adjust.sdk;

public interface OnSessionTrackingSucceededListener {
    void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess success);
}
