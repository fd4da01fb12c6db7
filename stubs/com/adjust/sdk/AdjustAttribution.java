// Stand-in for Adjust's SDK (com.adjust.sdk.AdjustAttribution), which no registry serves: the field read.
package com.adjust.sdk;

public class AdjustAttribution {
    public String campaign;
}
