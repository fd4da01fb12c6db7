/*
 * Captures a handler, a key and a value at construction and, when run, passes the pair to
 * handler.addSessionPartnerParameterI, so the call can be queued and made later.
 */
package app.adjust;

import com.adjust.sdk.ActivityHandler;

public class AddSessionPartnerParameter implements Runnable {
    public final ActivityHandler handler;
    public final String key;
    public final String value;

    public AddSessionPartnerParameter(final ActivityHandler handler,
                                      final String key,
                                      final String value) {
        this.handler = handler;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        handler.addSessionPartnerParameterI(key, value);
    }
}
