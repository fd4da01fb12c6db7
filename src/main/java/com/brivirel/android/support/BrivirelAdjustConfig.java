/*
 * Adjust configuration that turns event buffering off, allows sending in the background and
 * reports the current Adjust adid to BrivirelSdk after every session tracking attempt. The sandbox
 * environment gets verbose logging, and a non-empty ldTrackId is attached as the ldtrackid session
 * callback parameter. Attribution changes go to the internal forwarder, whose downstream listener
 * is swapped through attachOnAttributionChangedListener.
 */
package com.brivirel.android.support;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import app.attribution2.AdjustAttributionForwarder;

import com.brivirel.android.BrivirelSdk;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

public class BrivirelAdjustConfig extends AdjustConfig {

    public final AdjustAttributionForwarder attributionListener;

    public BrivirelAdjustConfig(Context context, String appToken, String environment, String ldTrackId) {
        super(context, appToken, environment);
        setEventBufferingEnabled(false);
        setSendInBackground(true);

        // The current adid is passed on whether session tracking succeeds or fails.
        setOnSessionTrackingSucceededListener(success -> BrivirelSdk.setAdjustId(Adjust.getAdid()));
        setOnSessionTrackingFailedListener(failure -> BrivirelSdk.setAdjustId(Adjust.getAdid()));

        if ("sandbox".equals(environment)) {
            setLogLevel(LogLevel.VERBOSE);
        }

        if (!TextUtils.isEmpty(ldTrackId)) {
            Adjust.addSessionCallbackParameter("ldtrackid", ldTrackId);
        }

        // The forwarder must be assigned before the next line, since the override below installs
        // only an object identical to it.
        attributionListener = new AdjustAttributionForwarder();
        setOnAttributionChangedListener(attributionListener);
    }

    @Keep
    public void attachOnAttributionChangedListener(final OnAttributionChangedListener listener) {
        // A later call replaces the earlier listener; the forwarder holds one at a time.
        attributionListener.listener = listener;
    }

    // Only the internal forwarder may be installed; outside listeners go through attachOnAttributionChangedListener
    @Override
    public void setOnAttributionChangedListener(final OnAttributionChangedListener onAttributionChangedListener) {
        // Anything else, including null, is dropped without an error.
        if (onAttributionChangedListener == attributionListener) {
            this.onAttributionChangedListener = onAttributionChangedListener;
        }
    }
}
