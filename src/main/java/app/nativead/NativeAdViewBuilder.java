/*
 * Sets up a native ad before loading. It creates a downloader that holds only a weak reference
 * back to the ad. It configures ad settings f for NATIVE with a null dimension, and wires f, user
 * settings e and the ad itself as listener into the downloader. It also stores the context and
 * builds a small grey-backed 'Sponsored' label in w.
 */
package app.nativead;

import android.content.Context;
import android.widget.TextView;

import com.smaato.soma.AdType;
import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.R;
import com.smaato.soma.internal.DefaultFactory;
import com.smaato.soma.internal.requests.RequestsBuilder;
import com.smaato.soma.nativead.NativeAd;

import java.lang.ref.WeakReference;

public class NativeAdViewBuilder extends CrashReportTemplate {
    public final Context context;
    public final NativeAd nativeAd;

    public NativeAdViewBuilder(NativeAd nativeAd, Context applicationContext) {
        this.nativeAd = nativeAd;
        this.context = applicationContext;
    }

    @Override
    public Object process() throws Exception {
        // Because the downloader gets only a WeakReference, it does not by itself keep the ad
        // reachable.
        this.nativeAd.y = new WeakReference<>(this.nativeAd);
        this.nativeAd.g = DefaultFactory.getDefaultFactory().createAdDownloader(this.context, null);
        this.nativeAd.g.setNativeAdWeakReference(this.nativeAd.y);
        this.nativeAd.f.setAdType(AdType.NATIVE);
        this.nativeAd.f.setAdDimension(null);
        this.nativeAd.g.setAdSettings(this.nativeAd.f);
        this.nativeAd.g.setUserSettings(this.nativeAd.e);
        this.nativeAd.g.addAdListener(this.nativeAd);
        this.nativeAd.F = this.context;
        this.nativeAd.w = new TextView(this.context);
        this.nativeAd.w.setText("Sponsored");
        this.nativeAd.w.setId(R.id.native_ad_sponsored_view_id);
        this.nativeAd.w.setTextSize(10.0f);
        this.nativeAd.w.setBackgroundColor(-7829368);
        this.nativeAd.w.setTextColor(-16777216);
        // getBackground() is read after setBackgroundColor, so it returns the color drawable just
        // set. An alpha of 125 out of 255 leaves it roughly half transparent.
        this.nativeAd.w.getBackground().setAlpha(125);
        // Unlike the video setup task, the user agent is set only when none exists yet.
        if (RequestsBuilder.getInstance().getUserAgent() == null) {
            RequestsBuilder.getInstance().setUserAgent(this.context);
        }
        return null;
    }
}
