/*
 * Runnable that calls onReadyToShow on the InterstitialAdListener read once from dispatcher.b into
 * a local, so the null check and the call see the same value; null skips the call.
 */
package app.dispatch2;

import com.smaato.soma.internal.dispatcher.InterstitialAdDispatcher;
import com.smaato.soma.interstitial.InterstitialAdListener;

public class ReadyToShowNotifier implements Runnable {

    public final InterstitialAdDispatcher dispatcher;

    public ReadyToShowNotifier(InterstitialAdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        InterstitialAdListener listener = dispatcher.b;
        if(listener != null) {
            listener.onReadyToShow();
        }
    }
}
