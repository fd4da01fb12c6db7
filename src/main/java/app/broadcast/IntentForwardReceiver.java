package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards every received {@link Intent} to the emitter of its {@link BroadcastIntentSource}.
 */
public class IntentForwardReceiver extends BroadcastReceiver {

    public final BroadcastIntentSource source;

    /**
     * @param source source whose emitter receives the intents.
     */
    public IntentForwardReceiver(BroadcastIntentSource source) {
        this.source = source;
    }

    /**
     * Receives intent objects.
     *
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        source.observer.onNext(intent);
    }
}
