// Stand-in for MoPub's SDK (com.mopub.common.privacy.ConsentStatus), which no registry serves.
package com.mopub.common.privacy;

public enum ConsentStatus { EXPLICIT_YES, EXPLICIT_NO, UNKNOWN, POTENTIAL_WHITELIST, DNT }
