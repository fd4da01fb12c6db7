/*
 * Bridges the optimizer's generic network wrapper to the Fyber InnerActive SDK. applyRequestParams
 * copies keywords and demographic values from MoPub extras maps onto an InneractiveAdRequest. ecex
 * dispatches string commands to two static helpers: one sets test-environment system properties,
 * and one passes MoPub's personal-information consent flag to IAConfigManager.a.
 */
package com.mopub.mobileads;

import android.text.TextUtils;

import com.brivirel.ads.OptimizerNetworkWrapper;
import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveUserConfig;
import com.mopub.common.MoPub;

import java.util.Map;

public final class InnerActiveWrapper implements OptimizerNetworkWrapper {

    /**
     * Applies request parameters {@link Map} to {@link InneractiveAdRequest}
     *
     * @param iaRequest    - InnerActive request to set params
     * @param localExtras  - local data
     * @param serverExtras - generic data from server
     */
    public static void applyRequestParams(InneractiveAdRequest iaRequest,
                                           Map<String, Object> localExtras,
                                           Map<String, String> serverExtras) {

        // Server keywords take precedence. Local keywords are used only when the server value is
        // missing or empty, and nothing is set if both are empty. Both maps must be non-null.
        String keywords = serverExtras.get("keywords");
        if (localExtras.containsKey("keywords") && TextUtils.isEmpty(keywords)) {
            keywords = (String) localExtras.get("keywords");
        }

        if (!TextUtils.isEmpty(keywords)) {
            iaRequest.setKeywords(keywords);
        }

        // set user params
        InneractiveUserConfig params = new InneractiveUserConfig();

        // The age value is turned into text and parsed, so an Integer 25 or the string "25" both
        // give 25. A value like "25y" fails parsing and leaves age unset. A key mapped to null
        // would throw on toString.
        if (localExtras.containsKey("age")) {
            String age = localExtras.get("age").toString();
            try {
                params.setAge(Integer.valueOf(age));
            } catch (NumberFormatException ignore) {
            }
        }

        if (localExtras.containsKey("gender")) {
            String gender = localExtras.get("gender").toString();

            // Only the exact codes "m" and "f" set a gender. Any other value, including "M",
            // leaves it unset.
            if ("m".equals(gender)) {
                params.setGender(InneractiveUserConfig.Gender.MALE);
            } else if ("f".equals(gender)) {
                params.setGender(InneractiveUserConfig.Gender.FEMALE);
            }
        }

        if (localExtras.containsKey("zipCode")) {
            params.setZipCode((String) localExtras.get("zipCode"));
        }

        // The user config is attached even when none of the three keys was present.
        iaRequest.setUserParams(params);
    }

    /**
     * Helper method enables test mode on device for InnerActive test network
     */
    public static void enableTestMode() {
        System.setProperty("ia.testEnvironmentConfiguration.name", "ia-test");
        System.setProperty("ia.testEnvironmentConfiguration.number", "7001");
        System.setProperty("ia.testEnvironmentConfiguration.number", "7003");
    }

    /**
     * Helper method to update consent data
     */
    public static void updateConsent() {
        IAConfigManager.a(MoPub.canCollectPersonalInformation());
    }

    //-------------------------------------------------------------------------------
    // Optimizer Network Wrapper

    @Override
    public void ecex(Object... args) {
        // The first argument must be a String naming the command. Unrecognised commands fall
        // through the switch and do nothing.
        if (args == null || args.length <= 0) {
            return;
        }

        switch ((String) args[0]) {
            case "enableTestAds":
                enableTestMode();
                break;
            case "updateConsent":
                updateConsent();
                break;
        }
    }
}
