// Stand-in for Adjust's SDK (com.adjust.sdk.AdjustSessionSuccess), which no registry serves.
package com.adjust.sdk;

public class AdjustSessionSuccess {
    public String adid;
}
