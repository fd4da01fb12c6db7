package com.brivirel.elrilin.ui;

import a.a.b.d_2;
import a.a.b.e_2;
import a.a.b.h_2;
import a.a.b.n_2;

/**
 * Forwards only ON_START and ON_STOP to the ad banner presenter. Other events are ignored.
 */
public class AdBannerPresenter_LifecycleAdapter implements d_2 {
    public final AdBannerPresenter adBannerPresenter;

    public AdBannerPresenter_LifecycleAdapter(AdBannerPresenter adBannerPresenter) {
        this.adBannerPresenter = adBannerPresenter;
    }

    @Override
    public void a(h_2 owner, e_2.a_2 event, boolean onAny, n_2 context) {
        // Without a context each call runs. With one, context.a must accept the method name before
        // the call.
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (!hasContext || context.a("onStart", 1)) {
                adBannerPresenter.onStart();
            }
        } else if (event == e_2.a_2.ON_STOP) {
            if (!hasContext || context.a("onStop", 1)) {
                adBannerPresenter.onStop();
            }
        }
    }
}
