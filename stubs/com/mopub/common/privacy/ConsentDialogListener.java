// Stand-in for MoPub's SDK (com.mopub.common.privacy.ConsentDialogListener), which no registry serves.
package com.mopub.common.privacy;

import com.mopub.mobileads.MoPubErrorCode;

public interface ConsentDialogListener {
    void onConsentDialogLoaded();

    void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode);
}
