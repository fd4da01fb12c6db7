/*
 * Passes the view to the native ad's a(RelativeLayout) method only when the view is a
 * RelativeLayout. Any other view type, or null, is ignored, and process() returns null.
 */
package app.nativead;

import android.view.View;
import android.widget.RelativeLayout;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.nativead.NativeAd;

public class NativeAdLayoutRegistrar extends CrashReportTemplate {
    public final NativeAd nativeAd;
    public final View view;

    public NativeAdLayoutRegistrar(NativeAd nativeAd, View view) {
        this.nativeAd = nativeAd;
        this.view = view;
    }

    @Override
    public Object process() throws Exception {
        if (this.view != null && (this.view instanceof RelativeLayout)) {
            this.nativeAd.a((RelativeLayout) this.view);
        }
        return null;
    }
}
