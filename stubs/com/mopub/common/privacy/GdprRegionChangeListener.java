// Stand-in for MoPub's SDK (com.mopub.common.privacy.GdprRegionChangeListener), which no registry serves.
package com.mopub.common.privacy;

public interface GdprRegionChangeListener {
    void onGdprRegionChanged(Boolean inGdpr);
}
