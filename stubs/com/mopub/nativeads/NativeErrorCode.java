// Stand-in for MoPub's SDK (com.mopub.nativeads.NativeErrorCode), which no registry serves.
package com.mopub.nativeads;

public enum NativeErrorCode { EMPTY_AD_RESPONSE, NETWORK_NO_FILL, UNSPECIFIED }
