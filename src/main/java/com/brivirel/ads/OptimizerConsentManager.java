/*
 * Keeps MoPub's consent state and the app's IAB consent preferences in step. The constructor
 * registers two MoPub listeners. A region change or a consent status change rewrites the IAB keys
 * in the default SharedPreferences and then asks the OptimizerStub to push consent to the ad
 * networks. A region change also rechecks the dialog, and an explicit yes or no is reported as a
 * consent stat. Updates of global config id 100 trigger the same dialog check on the main thread.
 */
package com.brivirel.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Keep;

import app.ads.optimizer.AdsLog;
import app.ads.optimizer.AdsOptimizer;
import app.ads.optimizer.ConsentDialogPresenter;
import app.ads.optimizer.ConsentLoadedHandler;
import app.ads.optimizer.tracking.ConsentStatReporter;
import app.config.global.GlobalConfig;

import com.mopub.common.MoPub;
import com.mopub.common.privacy.GdprRegionChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.AsyncSubject;

public class OptimizerConsentManager {
    /**
     * As an AsyncSubject it gives subscribers only its last value, and only once it completes;
     * showConsentDialog also treats completion as its go-ahead to load.
     */
    public AsyncSubject<Boolean> mConsentStatusSubject;
    public OptimizerStub mOptimizerStub;
    public GdprRegionChangeListener mGdprRegionListener;
    public PersonalInfoManager mPersonalInfoManager;
    public Context mContext;

    public OptimizerConsentManager(Context context, GlobalConfig config, OptimizerStub optimizerStub) {
        mConsentStatusSubject = AsyncSubject.create();
        mContext = context;
        mOptimizerStub = optimizerStub;
        // MoPub.l is dereferenced at once, so it must be non-null when this constructor runs.
        mPersonalInfoManager = MoPub.l;
        mPersonalInfoManager.setGdprRegionChangeListener(inGdpr -> {
            AdsLog.logInfo("OptimizedConsentManager", "onGdprRegionChanged: %s", inGdpr);
            // The outside listener, if set, hears the change before the preferences are rewritten.
            if (mGdprRegionListener != null) {
                mGdprRegionListener.onGdprRegionChanged(inGdpr);
            }
            syncConsentPreferences();
            loadConsentDialogIfNeeded();
        });
        mPersonalInfoManager.subscribeConsentStatusChangeListener((oldConsentStatus, newConsentStatus, canCollectPersonalInformation) -> {
            AdsLog.logInfo("OptimizedConsentManager", "onConsentStatusChanged: %s", newConsentStatus);

            syncConsentPreferences();
            // Other statuses only resync the preferences and report nothing.
            switch (newConsentStatus) {
                case EXPLICIT_YES:
                    new ConsentStatReporter(mContext, true).reportConsentStat();
                    break;
                case EXPLICIT_NO:
                    new ConsentStatReporter(mContext, false).reportConsentStat();
                    break;
            }
        });

        // Only config id 100 leads to a dialog check, and that check runs on the Android main
        // thread.
        config.observeUpdates()
                .filter(configId -> configId == 100)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(configId -> loadConsentDialogIfNeeded())
                .subscribe();
    }

    @Keep
    public static boolean canCollectInformation() {
        return (MoPub.l != null && MoPub.l.canCollectPersonalInformation());
    }

    @Keep
    public static boolean gdprApplies() {
        // A null MoPub.l or an unknown (null) answer both give false; only a reported Boolean.TRUE
        // gives true.
        return (MoPub.l != null ? MoPub.l.gdprApplies() : null) == Boolean.TRUE;
    }

    @Keep
    public static String gdprConsentString() {
        // Chooses between two fixed strings only by canCollectInformation(), so a null MoPub.l
        // selects the second.
        return canCollectInformation()
                ? "BOOJ64BOOJ64BAhABBENAY-AAAAQB7______b9_3__7v9uT7Kr_K7VfxiHGQr2hGVA8KBOAo"
                : "BOOJ64BOOJ7c2AhABBENAYAAAAAQCAAA";
    }

    public boolean showConsentDialog() {
        // A loaded dialog is shown directly. Otherwise a load starts only after the status subject
        // has completed, and true then means the load began, not that anything was shown.
        if (mPersonalInfoManager.isConsentDialogReady()) {
            return mPersonalInfoManager.showConsentDialog();
        } else if (mConsentStatusSubject.hasComplete()) {
            mPersonalInfoManager.loadConsentDialog(new ConsentDialogPresenter(this));
            return true;
        } else {
            return false;
        }
    }

    public final void syncConsentPreferences() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IABConsent_CMPPresent", true);
        editor.putString("IABConsent_SubjectToGDPR", gdprAppliesForIAB());
        // Only a definite FALSE removes the consent string; TRUE or unknown (null) both store one.
        if (mPersonalInfoManager.gdprApplies() == Boolean.FALSE) {
            editor.remove("IABConsent_ConsentString");
        } else {
            editor.putString("IABConsent_ConsentString", gdprConsentString());
        }
        // apply() updates the in-memory preferences at once and writes to disk later, so any read
        // of these preferences during the network update below sees the new values.
        editor.apply();
        mOptimizerStub.updateNetworksConsentStatus();
    }

    @Keep
    public String gdprAppliesForIAB() {
        // Maps the three-state answer to IAB text: TRUE gives "1", FALSE gives "0", and null gives
        // "-1".
        Boolean gdprApplies = mPersonalInfoManager.gdprApplies();
        if (gdprApplies == Boolean.TRUE) {
            return "1";
        } else if (gdprApplies == Boolean.FALSE) {
            return "0";
        }
        return "-1";
    }

    @Keep
    public boolean shouldShowConsent() {
        // Both the global config and MoPub must ask for the dialog.
        return AdsOptimizer.instance.globalConfig().getShouldShowConsent()
                && mPersonalInfoManager.shouldShowConsentDialog();
    }

    public final void loadConsentDialogIfNeeded() {
        if (shouldShowConsent()) {
            mPersonalInfoManager.loadConsentDialog(new ConsentLoadedHandler(this));
        } else {
            int logLevel = AdsLog.logLevel;
        }
    }

    /**
     * Callers see the subject only through the Observable type.
     */
    public Observable<Boolean> consentStatusObservable() {
        return mConsentStatusSubject;
    }
}
