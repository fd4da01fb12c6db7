// Stand-in for Adjust's SDK (com.adjust.sdk.OnAttributionChangedListener), which no registry serves.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
