// Stand-in for MoPub's SDK (com.mopub.mobileads.CustomEventBannerAdapter), which no registry serves.
package com.mopub.mobileads;

public class CustomEventBannerAdapter {
    public boolean invalidated;

    public void invalidate() {
        invalidated = true;
    }
}
