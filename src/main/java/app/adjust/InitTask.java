/*
 * Runnable that, when run, calls initI() on the ActivityHandler it was built with.
 */
package app.adjust;

import com.adjust.sdk.ActivityHandler;

public class InitTask implements Runnable {
    public final ActivityHandler handler;

    public InitTask(final ActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.initI();
    }
}
