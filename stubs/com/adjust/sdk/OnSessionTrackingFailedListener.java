// Stand-in for Adjust's SDK (com.adjust.sdk.OnSessionTrackingFailedListener), which no registry serves.
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure failure);
}
