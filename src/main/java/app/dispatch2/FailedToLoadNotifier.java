/*
 * Runnable that calls onFailedToLoadAd on the InterstitialAdListener read from dispatcher.b, and
 * does nothing when that value is null.
 */
package app.dispatch2;

import com.smaato.soma.internal.dispatcher.InterstitialAdDispatcher;
import com.smaato.soma.interstitial.InterstitialAdListener;

public class FailedToLoadNotifier implements Runnable {

    public final InterstitialAdDispatcher dispatcher;

    public FailedToLoadNotifier(InterstitialAdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // Reading b once into a local means the null check and the call use the same value.
        InterstitialAdListener listener = dispatcher.b;
        if(listener != null) {
            listener.onFailedToLoadAd();
        }
    }
}
