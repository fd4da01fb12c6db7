/*
 * Runnable that calls onWillLeaveApp on the InterstitialAdListener read from dispatcher.b, but
 * only when that listener is also one of the two extended listener types that the code casts to.
 */
package app.dispatch2;

import com.smaato.soma.internal.dispatcher.InterstitialAdDispatcher;
import com.smaato.soma.interstitial.ExtendedInterstitialAdListener;
import com.smaato.soma.interstitial.InterstitialAdListener;
import com.smaato.soma.video.ExtendedVASTAdListener;

public class WillLeaveAppNotifier implements Runnable {

    public final InterstitialAdDispatcher dispatcher;

    public WillLeaveAppNotifier(InterstitialAdDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        InterstitialAdListener listener = dispatcher.b;
        if(listener != null) {
            // A null listener, or one of neither extended type, gets no call; a listener
            // implementing both types is called once, through the interstitial branch, because
            // that branch is tested first.
            if(listener instanceof ExtendedInterstitialAdListener) {
                ((ExtendedInterstitialAdListener)listener).onWillLeaveApp();
            } else if(listener instanceof ExtendedVASTAdListener) {
                ((ExtendedVASTAdListener)listener).onWillLeaveApp();
            }
        }
    }
}
