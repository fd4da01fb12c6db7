/*
 * Runnable holding an ActivityHandler and a key; when run it passes the key to
 * removeSessionCallbackParameterI, so the removal can be deferred to whoever runs it.
 */
package app.adjust;

import com.adjust.sdk.ActivityHandler;

public class RemoveSessionCallbackParameter implements Runnable {
    public final ActivityHandler handler;
    public final String key;

    public RemoveSessionCallbackParameter(final    ActivityHandler handler,
                                          final String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        handler.removeSessionCallbackParameterI(key);
    }
}
