/*
 * Wrapper command handler whose only command, "enableTestAds", registers a hash of the device from
 * the given Context as a Facebook ads test device; other commands are ignored.
 */
package com.brivirel.ads.advertiser;

import android.content.Context;

import app.ads.optimizer.tracking.DeviceIdHasher;

import com.brivirel.ads.OptimizerNetworkWrapper;
import com.facebook.ads.internal.settings.AdInternalSettings;

public class FacebookWrapper implements OptimizerNetworkWrapper {

    @Override
    public void ecex(Object... input) {
        if (input == null || input.length <= 0) {
            return;
        }
        String targetFunc = (String) input[0];
        switch (targetFunc) {
            case "enableTestAds": {
                // The second argument must be a Context, or the cast throws.
                Context context = (Context) input[1];
                AdInternalSettings.addTestDevice(DeviceIdHasher.hash(context));
                break;
            }

        }
    }
}
