// Stand-in for Adjust's SDK (com.adjust.sdk.OnDeviceIdsRead), which no registry serves.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
