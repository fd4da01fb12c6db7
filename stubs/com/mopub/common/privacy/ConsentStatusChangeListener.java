// Stand-in for MoPub's SDK (com.mopub.common.privacy.ConsentStatusChangeListener), which no registry serves.
package com.mopub.common.privacy;

public interface ConsentStatusChangeListener {
    void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus,
            boolean canCollectPersonalInformation);
}
