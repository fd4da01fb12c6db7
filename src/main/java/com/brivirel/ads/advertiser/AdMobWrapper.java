/*
 * Wrapper command handler whose only command, "enableTestAds", sets the global TestModeHolder
 * flag; other commands and any extra arguments are ignored.
 */
package com.brivirel.ads.advertiser;

import app.ads.optimizer.tracking.TestModeHolder;

import com.brivirel.ads.OptimizerNetworkWrapper;

public class AdMobWrapper implements OptimizerNetworkWrapper {

    @Override
    public void ecex(Object... input) {
        if (input == null || input.length <= 0) {
            return;
        }
        // The first argument must be a String, or the cast throws ClassCastException.
        String targetFunc = (String) input[0];
        switch (targetFunc) {
            case "enableTestAds": {
                TestModeHolder.enabled = true;
                break;
            }

        }
    }
}
