/*
 * Runnable that captures only an ActivityHandler and, when run, calls its
 * resetSessionCallbackParametersI() with no arguments.
 */
package app.adjust;

import com.adjust.sdk.ActivityHandler;

public class ResetSessionCallbackParameters implements Runnable {
    public final ActivityHandler handler;

    public ResetSessionCallbackParameters(final ActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.resetSessionCallbackParametersI();
    }
}
