/*
 * Forwards an owner's ON_START and ON_STOP events to AdBannerPresenter.onStart and onStop, so the
 * presenter is active only while the owner is started; every other event is ignored.
 */
package com.brivirel.elrilin.ui;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class AdBannerPresenter_LifecycleAdapter implements GeneratedAdapter {
    public final AdBannerPresenter adBannerPresenter;

    public AdBannerPresenter_LifecycleAdapter(AdBannerPresenter adBannerPresenter) {
        this.adBannerPresenter = adBannerPresenter;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger context) {
        final boolean hasContext = context != null;
        // No method here handles ON_ANY, so the onAny pass returns before the event is examined.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasContext || context.approveCall("onStart", 1)) {
                adBannerPresenter.onStart();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasContext || context.approveCall("onStop", 1)) {
                adBannerPresenter.onStop();
            }
        }
    }
}
