// Stand-in for Adjust's SDK (com.adjust.sdk.AdjustSessionFailure), which no registry serves.
package com.adjust.sdk;

public class AdjustSessionFailure {
    public String adid;
}
