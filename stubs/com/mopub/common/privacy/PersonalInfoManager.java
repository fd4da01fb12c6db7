// Stand-in for MoPub's consent manager (com.mopub.common.privacy.PersonalInfoManager), which no registry
// serves: called members only. It keeps the consent state in memory; the dialog is a plain placeholder
// whose answer arrives through grantConsent/revokeConsent.
package com.mopub.common.privacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoManager {

    public final Context context;
    public Boolean gdprApplies;
    public ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    public boolean dialogReady;
    public boolean dialogShown;
    public GdprRegionChangeListener regionListener;
    public final List<ConsentStatusChangeListener> statusListeners = new ArrayList<>();

    public PersonalInfoManager(Context context) {
        this.context = context;
    }

    public void setGdprRegionChangeListener(GdprRegionChangeListener listener) {
        regionListener = listener;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    public Boolean gdprApplies() {
        return gdprApplies;
    }

    /** Sets whether the user is in the GDPR region (the real SDK learns it from its server). */
    public void setGdprApplies(Boolean applies) {
        gdprApplies = applies;
        if (regionListener != null) {
            regionListener.onGdprRegionChanged(applies);
        }
    }

    public boolean canCollectPersonalInformation() {
        return gdprApplies == Boolean.FALSE || consentStatus == ConsentStatus.EXPLICIT_YES;
    }

    public boolean shouldShowConsentDialog() {
        return gdprApplies == Boolean.TRUE && consentStatus == ConsentStatus.UNKNOWN;
    }

    public boolean isConsentDialogReady() {
        return dialogReady;
    }

    /**
     * Fetches nothing in this stub: the dialog counts as ready on the next main-thread turn,
     * whereas the real SDK downloads the dialog first.
     */
    public void loadConsentDialog(ConsentDialogListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            dialogReady = true;
            if (listener != null) {
                listener.onConsentDialogLoaded();
            }
        });
    }

    /**
     * Opens no dialog screen in this stub and only flips the two flags; the real SDK starts its
     * consent activity.
     */
    public boolean showConsentDialog() {
        if (!dialogReady) {
            return false;
        }
        dialogReady = false;
        dialogShown = true;
        return true;
    }

    public void grantConsent() {
        setStatus(ConsentStatus.EXPLICIT_YES);
    }

    public void revokeConsent() {
        setStatus(ConsentStatus.EXPLICIT_NO);
    }

    private void setStatus(ConsentStatus status) {
        ConsentStatus old = consentStatus;
        consentStatus = status;
        for (ConsentStatusChangeListener listener : statusListeners) {
            listener.onConsentStateChange(old, status, canCollectPersonalInformation());
        }
    }
}
