/*
 * Runnable that captures only an ActivityHandler and, when run, calls its
 * resetSessionPartnerParametersI() with no arguments.
 */
package app.adjust;

import com.adjust.sdk.ActivityHandler;

public class ResetSessionPartnerParameters implements Runnable {
    public final ActivityHandler  handler;

    public ResetSessionPartnerParameters(final ActivityHandler  handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.resetSessionPartnerParametersI();
    }
}
