/*
 * Tests the view with the native ad's a(View) and calls c() only when that test returns true. The
 * debug log line is written on every run, whether or not c() was called.
 */
package app.nativead;

import android.view.View;

import com.smaato.soma.CrashReportTemplate;
import com.smaato.soma.debug.DebugCategory;
import com.smaato.soma.debug.Debugger;
import com.smaato.soma.debug.LogMessage;
import com.smaato.soma.nativead.NativeAd;

public class ViewedImpressionTask extends CrashReportTemplate {
    public final NativeAd nativeAd;
    public final View view;

    public ViewedImpressionTask(NativeAd nativeAd, View view) {
        this.nativeAd = nativeAd;
        this.view = view;
    }

    @Override
    public Object process() throws Exception {
        if (this.nativeAd.a(this.view)) {
            this.nativeAd.c();
        }
        Debugger.showLog(new LogMessage("NATIVE", "fireViewedImpression called from Smaato SDK", 1, DebugCategory.DEBUG));
        return null;
    }
}
