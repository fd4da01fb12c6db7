/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

import android.app.Activity;
import android.webkit.WebView;

import com.smaato.soma.bannerutilities.AbstractBannerPackage;

/** Shows an expanded banner full screen. */
public class ExpandedBannerActivity extends Activity {
    /** The banner view that was expanded, if any. */
    public BaseView bannerView;
    /** The web view that shows the expanded ad. */
    public WebView webView;
    public AbstractBannerPackage currentPackage;

    public static BaseView a(ExpandedBannerActivity activity) { return activity.bannerView; }

    public static WebView b(ExpandedBannerActivity activity) { return activity.webView; }

    public static void c(ExpandedBannerActivity activity) { activity.finish(); }

    public AbstractBannerPackage getCurrentPackage() { return currentPackage; }

    public void exitCurrentActivity() { finish(); }
}
