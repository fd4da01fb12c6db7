/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.smaato.soma.bannerutilities.AbstractBannerPackage;
import com.smaato.soma.internal.DefaultFactory;
import com.smaato.soma.internal.requests.RequestsBuilder;
import com.smaato.soma.internal.requests.settings.UserSettings;
import com.smaato.soma.internal.statemachine.BannerState;
import com.smaato.soma.internal.statemachine.LoadingState;

/** The banner view: its ad downloader, its states and the package (markup) of the next banner. */
public class BaseView extends RelativeLayout {

    /** The view's mediation callback; it reaches the view through this$0. */
    public static class a_2 {
        public final BaseView this$0;

        public a_2(BaseView view) {
            this.this$0 = view;
        }
    }

    private final AdDownloaderInterface adDownloader;
    private final BannerState bannerState = new BannerState();
    private final LoadingState loadingState = new LoadingState();
    private final Handler bannerAnimatorHandler = new Handler(Looper.getMainLooper());
    private AbstractBannerPackage nextPackage;
    private BannerStateListener bannerStateListener;

    public BaseView(Context context) {
        super(context);
        adDownloader = DefaultFactory.getDefaultFactory().createAdDownloader(context, this);
    }

    /** One-time SDK set-up for this view's requests. */
    public void c() {
        RequestsBuilder.getInstance().setUserAgent(getContext());
    }

    public AdDownloaderInterface getAdDownloader() { return adDownloader; }

    public BannerState getBannerState() { return bannerState; }

    public LoadingState getLoadingState() { return loadingState; }

    public Handler getBannerAnimatorHandler() { return bannerAnimatorHandler; }

    public AbstractBannerPackage getNextPackage() { return nextPackage; }

    public void setNextPackage(AbstractBannerPackage nextPackage) { this.nextPackage = nextPackage; }

    public BannerStateListener getBannerStateListener() { return bannerStateListener; }

    public void setBannerStateListener(BannerStateListener listener) { bannerStateListener = listener; }

    public void addAdListener(AdListenerInterface listener) { adDownloader.addAdListener(listener); }

    public boolean removeAdListener(AdListenerInterface listener) { return adDownloader.removeAdListener(listener); }

    public boolean isLocationUpdateEnabled() { return adDownloader.isLocationUpdateEnabled(); }

    public void setLocationUpdateEnabled(boolean enabled) { adDownloader.setLocationUpdateEnabled(enabled); }

    public AdSettings getAdSettings() { return adDownloader.getAdSettings(); }

    public void setAdSettings(AdSettings settings) { adDownloader.setAdSettings(settings); }

    public UserSettings getUserSettings() { return adDownloader.getUserSettings(); }

    /**
     * In this stub the call only forwards to the downloader, and the view never registers itself
     * as a listener, so it shows nothing it receives; the SDK's banner view displays each banner
     * it loads.
     */
    public void asyncLoadNewBanner() { adDownloader.asyncLoadNewBanner(); }
}
