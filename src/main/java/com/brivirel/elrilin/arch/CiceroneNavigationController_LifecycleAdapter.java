/*
 * Forwards an owner's lifecycle events to a CiceroneNavigationController: ON_RESUME calls
 * setNavigator and ON_PAUSE calls resetNavigator, so the navigator is set only while the owner is
 * resumed. Other events, and the pass with onAny set, do nothing.
 */
package com.brivirel.elrilin.arch;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class CiceroneNavigationController_LifecycleAdapter implements GeneratedAdapter {
    public final CiceroneNavigationController navigationController;

    public CiceroneNavigationController_LifecycleAdapter(CiceroneNavigationController navigationController) {
        this.navigationController = navigationController;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger context) {
        final boolean hasContext = context != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With no logger every call runs; otherwise a call runs only if approveCall accepts
            // its method name, so one dispatch does not run a name twice.
            if (!hasContext || context.approveCall("setNavigator", 1)) {
                navigationController.setNavigator();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasContext || context.approveCall("resetNavigator", 1)) {
                navigationController.resetNavigator();
            }
        }
    }
}
