// Stand-in for MoPub's SDK (com.mopub.common.ExternalViewabilitySessionManager), which no registry serves.
package com.mopub.common;

public class ExternalViewabilitySessionManager {
    public enum ViewabilityVendor { AVID, MOAT, ALL }
}
