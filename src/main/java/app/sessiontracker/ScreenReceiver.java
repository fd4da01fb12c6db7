/*
 * Forwards every received broadcast to its owning ScreenEventSource's emitter, which subscribe
 * sets before it registers this receiver.
 */
package app.sessiontracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenReceiver extends BroadcastReceiver {

    public final ScreenEventSource owner;

    public ScreenReceiver(ScreenEventSource owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.emitter.onNext(intent);
    }
}
