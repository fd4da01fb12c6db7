/*
 * Full optimizer that initializes the MoPub SDK, then loads optional network wrappers by class
 * name and forwards string commands to whichever ones loaded. Each wrapper field stays null until
 * initMoPub runs, and also if its class is absent or unusable. So applyConfig or enableTestAds
 * called before initMoPub reach MoPub only, not the wrappers.
 */
package com.brivirel.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Keep;

import app.config.global.GlobalConfig;

import com.mopub.common.ExternalViewabilitySessionManager;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.FacebookAdvancedBidder;

@Keep
public class OptimizerExtended extends OptimizerStub {
    public OptimizerNetworkWrapper millennialWrapper;
    public OptimizerNetworkWrapper applovinWrapper;
    public OptimizerNetworkWrapper innerActiveWrapper;
    public OptimizerNetworkWrapper amazonWrapper;
    public OptimizerNetworkWrapper adMobWrapper;
    public OptimizerNetworkWrapper facebookWrapper;

    public OptimizerExtended(Context context) {
        super(context);
    }

    /**
     * OptimizerStub.getInstance looks this static method up by name and Context parameter, so its
     * signature must stay as it is.
     */
    @Keep
    public static OptimizerExtended getInstance(Context context) {
        return new OptimizerExtended(context);
    }

    @Keep
    private OptimizerNetworkWrapper loadNetworkWrapper(String className) {
        try {
            return (OptimizerNetworkWrapper) Class.forName(className).newInstance();
        } catch (Error | Exception e) {
            e.getMessage();
        }
        return null;
    }

    @Override
    public void applyConfig(GlobalConfig globalConfig) {
        enableLocation(globalConfig.getLocation());
        // This method only ever disables viewability; a true flag leaves the current state alone.
        if (!globalConfig.getViewability()) {
            MoPub.disableViewability(ExternalViewabilitySessionManager.ViewabilityVendor.ALL);
        }
        MoPub.h = globalConfig.getBidding();
    }

    @Override
    public void enableTestAds() {
        // Facebook gets the Context so it can register this device, while the other wrappers get
        // true.
        if (facebookWrapper != null) {
            facebookWrapper.ecex("enableTestAds", mContext);
        }
        if (adMobWrapper != null) {
            adMobWrapper.ecex("enableTestAds", true);
        }
        if (amazonWrapper != null) {
            amazonWrapper.ecex("enableTestAds", true);
        }
        if (applovinWrapper != null) {
            applovinWrapper.ecex("enableTestAds", true);
        }
        if (innerActiveWrapper != null) {
            innerActiveWrapper.ecex("enableTestAds", true);
        }
        if (millennialWrapper != null) {
            millennialWrapper.ecex("enableTestAds", true);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void initMoPub(InitializationListener listener) {
        // Create the initialization configuration
        SdkConfiguration.Builder builder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
                .withAdvancedBidder(FacebookAdvancedBidder.class);
        // The listener runs from the SDK's completion callback, and a null listener is skipped.
        MoPub.initializeSdk(mContext, builder.build(), () -> {
            if (listener != null) {
                listener.onInitializationFinished();
            }
        });

        //load wrappers
        millennialWrapper = loadNetworkWrapper("com.mopub.mobileads.MillennialWrapper");
        applovinWrapper = loadNetworkWrapper("com.brivirel.advertiser.applovin.ApplovinWrapper");
        innerActiveWrapper = loadNetworkWrapper("com.mopub.mobileads.InnerActiveWrapper");
        amazonWrapper = loadNetworkWrapper("com.amazon.device.ads.AmazonWrapper");
        adMobWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.AdMobWrapper");
        facebookWrapper = loadNetworkWrapper("com.brivirel.ads.advertiser.FacebookWrapper");

        // Only the Millennial wrapper receives an explicit init, with the Context.
        if (millennialWrapper != null) {
            millennialWrapper.ecex("init", mContext);
        }

        // Runs after the wrappers are loaded so they get the current consent from the start.
        updateNetworksConsentStatus();
    }

    @Override
    public void updateNetworksConsentStatus() {
        // Only the Millennial and InnerActive wrappers get the updateConsent command.
        if (millennialWrapper != null) {
            millennialWrapper.ecex("updateConsent");
        }
        if (innerActiveWrapper != null) {
            innerActiveWrapper.ecex("updateConsent");
        }
    }

    private void enableLocation(boolean flag) {
        // The same flag drives MoPub's location awareness and, if the wrapper loaded, the
        // Millennial wrapper's location reporting.
        MoPub.setLocationAwareness(flag ? MoPub.LocationAwareness.NORMAL : MoPub.LocationAwareness.DISABLED);
        if (millennialWrapper != null) {
            millennialWrapper.ecex("setReportLocation", flag);
        }
    }
}
