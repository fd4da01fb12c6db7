package com.brivirel.elrilin.arch;

import a.a.b.d_2;
import a.a.b.e_2;
import a.a.b.h_2;
import a.a.b.n_2;

/**
 * Forwards only ON_RESUME and ON_PAUSE to the navigation controller. Every other event does
 * nothing.
 */
public class CiceroneNavigationController_LifecycleAdapter implements d_2 {
    public final CiceroneNavigationController navigationController;

    public CiceroneNavigationController_LifecycleAdapter(CiceroneNavigationController navigationController) {
        this.navigationController = navigationController;
    }

    @Override
    public void a(h_2 owner, e_2.a_2 event, boolean onAny, n_2 context) {
        // With a null context every matching call runs. Otherwise context.a must accept the method
        // name first.
        final boolean hasContext = context != null;
        // Calls flagged onAny exit early, so work happens only for the specific event.
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_RESUME) {
            if (!hasContext || context.a("setNavigator", 1)) {
                navigationController.setNavigator();
            }
        } else if (event == e_2.a_2.ON_PAUSE) {
            if (!hasContext || context.a("resetNavigator", 1)) {
                navigationController.resetNavigator();
            }
        }
    }
}
