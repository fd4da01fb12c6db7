// Stand-in for InnerActive/Fyber's SDK (com.fyber.inneractive.sdk.config.IAConfigManager), which no
// registry serves: called members only.
package com.fyber.inneractive.sdk.config;

public class IAConfigManager {
    public static boolean consentGiven;

    /** Sets the GDPR consent. */
    public static void a(boolean consent) {
        consentGiven = consent;
    }
}
