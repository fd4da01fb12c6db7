// Stand-in for MoPub's SDK (com.mopub.mobileads.MoPubErrorCode), which no registry serves.
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL, NO_CONNECTION, MISSING_AD_UNIT_ID, NETWORK_TIMEOUT, UNSPECIFIED }
