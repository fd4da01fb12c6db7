/*
 * Runnable that, when run, calls onReceiveAd with the stored downloader and banner on each
 * AdListenerInterface in the dispatcher's collection b, in iteration order.
 */
package app.dispatch2;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.internal.dispatcher.AdDispatcher;

public class AdReceivedNotifier implements Runnable {

    public final AdDispatcher dispatcher;
    public final AdDownloaderInterface downloader;
    public final ReceivedBannerInterface banner;

    public AdReceivedNotifier(AdDispatcher dispatcher, AdDownloaderInterface downloader, ReceivedBannerInterface banner) {
        this.dispatcher = dispatcher;
        this.downloader = downloader;
        this.banner = banner;
    }

    @Override
    public void run() {
        // The loop holds b's own monitor, so other code that also synchronizes on b waits until
        // every listener has been called; an exception thrown by one listener ends the loop and
        // skips the listeners after it.
        synchronized (dispatcher.b) {
            for(AdListenerInterface listener : dispatcher.b) {
                listener.onReceiveAd(downloader, banner);
            }
        }
    }
}
