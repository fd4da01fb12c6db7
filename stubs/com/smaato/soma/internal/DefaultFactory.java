/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.internal;

import android.content.Context;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdType;
import com.smaato.soma.BaseView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.AbstractBannerPackage;
import com.smaato.soma.internal.requests.AdDownloader;

public final class DefaultFactory {
    private static final DefaultFactory INSTANCE = new DefaultFactory();

    public static DefaultFactory getDefaultFactory() { return INSTANCE; }

    /** A package for markup banners; native and video ads have views of their own, so they get none. */
    public AbstractBannerPackage createBannerPackage(AdType type) {
        if (type == AdType.NATIVE || type == AdType.VIDEO) {
            return null;
        }
        return new AbstractBannerPackage() {
            @Override
            public String b(ReceivedBannerInterface banner, int screenWidth, int width, boolean display) {
                return "<html><body style=\"margin:0;width:" + width + "px;background:#3F51B5;color:#fff\">Ad</body></html>";
            }
        };
    }

    public AdDownloaderInterface createAdDownloader(Context context, BaseView view) {
        return new AdDownloader();
    }
}
