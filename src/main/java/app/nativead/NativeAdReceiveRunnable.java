/*
 * When run, passes the downloader and banner stored in the native ad's b and c fields to
 * E.onReceiveAd.
 */
package app.nativead;

import com.smaato.soma.nativead.NativeAd;

public class NativeAdReceiveRunnable implements Runnable {
    public final NativeAd nativeAd;

    public NativeAdReceiveRunnable(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void run() {
        this.nativeAd.E.onReceiveAd(nativeAd.b, nativeAd.c);
    }
}
