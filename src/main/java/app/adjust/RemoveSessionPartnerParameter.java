/*
 * Runnable holding an ActivityHandler and a key; when run it passes the key to
 * removeSessionPartnerParameterI, so the call can be deferred.
 */
package app.adjust;

import com.adjust.sdk.ActivityHandler;

public class RemoveSessionPartnerParameter implements Runnable {
    public final ActivityHandler  handler;
    public final String key;

    public RemoveSessionPartnerParameter(final ActivityHandler  handler,
                                         final String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        handler.removeSessionPartnerParameterI(key);
    }
}
