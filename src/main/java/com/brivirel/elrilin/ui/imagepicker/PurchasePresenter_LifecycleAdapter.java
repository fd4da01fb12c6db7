/*
 * Ties a PurchaseFlow to an owner's started state: ON_START calls observePremiumStatus and ON_STOP
 * calls stopObservePremiumStatus. Every other event, and the onAny pass, is ignored.
 */
package com.brivirel.elrilin.ui.imagepicker;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

import app.imagepicker.PurchaseFlow;

public class PurchasePresenter_LifecycleAdapter implements GeneratedAdapter {
    public final PurchaseFlow purchasePresenter;

    public PurchasePresenter_LifecycleAdapter(PurchaseFlow purchasePresenter) {
        this.purchasePresenter = purchasePresenter;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger context) {
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // ON_START and ON_STOP alternate, so each observePremiumStatus call is followed by one
            // stopObservePremiumStatus before the next, provided the logger approves both.
            if (!hasContext || context.approveCall("observePremiumStatus", 1)) {
                purchasePresenter.observePremiumStatus();
            }
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasContext || context.approveCall("stopObservePremiumStatus", 1)) {
                purchasePresenter.stopObservePremiumStatus();
            }
        }
    }
}
