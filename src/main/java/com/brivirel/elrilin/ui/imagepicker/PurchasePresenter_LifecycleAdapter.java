package com.brivirel.elrilin.ui.imagepicker;

import a.a.b.d_2;
import a.a.b.e_2;
import a.a.b.h_2;
import a.a.b.n_2;

import app.imagepicker.PurchaseFlow;

/**
 * Wraps a PurchaseFlow under the presenter name. Premium status is observed only between start and
 * stop.
 */
public class PurchasePresenter_LifecycleAdapter implements d_2 {
    public final PurchaseFlow purchasePresenter;

    public PurchasePresenter_LifecycleAdapter(PurchaseFlow purchasePresenter) {
        this.purchasePresenter = purchasePresenter;
    }

    @Override
    public void a(h_2 owner, e_2.a_2 event, boolean onAny, n_2 context) {
        // A null context runs each call. Otherwise context.a must approve the method name.
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            if (!hasContext || context.a("observePremiumStatus", 1)) {
                purchasePresenter.observePremiumStatus();
            }
        } else if (event == e_2.a_2.ON_STOP) {
            if (!hasContext || context.a("stopObservePremiumStatus", 1)) {
                purchasePresenter.stopObservePremiumStatus();
            }
        }
    }
}
