/*
 * Base optimizer whose hooks do nothing. getInstance returns an OptimizerExtended when that class
 * can be loaded and invoked reflectively, and this no-op base otherwise, so callers work the same
 * way with or without the extended ad setup.
 */
package com.brivirel.ads;

import android.content.Context;

import app.config.global.GlobalConfig;

import java.lang.reflect.Method;

public class OptimizerStub {

    public interface InitializationListener {

        void onInitializationFinished();
    }

    public Context mContext;

    public OptimizerStub(Context context) {
        mContext = context;
    }

    public static OptimizerStub getInstance(Context context) {
        try {
            Class<?> c = Class.forName("com.brivirel.ads.OptimizerExtended");
            Method m = c.getDeclaredMethod("getInstance", Context.class);
            // A null result is turned into an exception so that it falls through to the no-op
            // fallback below.
            OptimizerStub mOptimizerStub = (OptimizerStub) m.invoke(null, context);
            if (mOptimizerStub == null) {
                throw new IllegalArgumentException();
            }
            return mOptimizerStub;
        } catch (Error | Exception e) {
            e.getMessage();
        }
        return new OptimizerStub(context);
    }

    public void applyConfig(GlobalConfig globalConfig) {

    }

    public void enableTestAds() {

    }

    public void initMoPub(InitializationListener listener) {

    }

    public void updateNetworksConsentStatus() {

    }
}
