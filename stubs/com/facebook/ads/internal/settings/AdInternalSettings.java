// Stand-in for Facebook Audience Network's settings (com.facebook.ads.internal.settings.AdInternalSettings),
// which no registry serves: called members only.
package com.facebook.ads.internal.settings;

import java.util.HashSet;
import java.util.Set;

public class AdInternalSettings {
    public static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
