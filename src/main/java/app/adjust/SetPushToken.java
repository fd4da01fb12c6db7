/*
 * Runnable that stores a push token in shared preferences unless alreadySaved is true, then
 * forwards it to handler.setPushTokenI, but only once the first SDK start has occurred.
 */
package app.adjust;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.SharedPreferencesManager;

public class SetPushToken implements Runnable {
    public final ActivityHandler handler;
    public final boolean alreadySaved;
    public final String token;

    public SetPushToken(final ActivityHandler handler,
                        final boolean alreadySaved,
                        final String token) {
        this.handler = handler;
        this.alreadySaved = alreadySaved;
        this.token = token;
    }

    @Override
    public void run() {
        if (!alreadySaved) {
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(handler.getContext());
            sharedPreferencesManager.savePushToken(token);
        }

        // Saving happens before this check, so a token set before the first SDK start is still
        // persisted even though the handler is not told.
        if (handler.internalState.hasFirstSdkStartNotOcurred()) {
            return;
        }

        handler.setPushTokenI(token);
    }
}
