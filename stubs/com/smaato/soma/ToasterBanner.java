/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** A banner that slides in at the bottom of the layout it is added to: a banner view and a close button. */
public class ToasterBanner extends RelativeLayout {
    private final BaseView bannerView;
    private final ImageView closeButton;
    private Context context;

    public ToasterBanner(Context context) {
        super(context);
        this.context = context;
        bannerView = new BaseView(context);
        addView(bannerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        closeButton = new ImageView(context);
        addView(closeButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** One-time SDK set-up. */
    public static void a(ToasterBanner banner) { banner.bannerView.c(); }

    /** Drops the ad that the banner view shows. */
    public static void b(ToasterBanner banner) { banner.bannerView.removeAllViews(); }

    public static BaseView c(ToasterBanner banner) { return banner.bannerView; }

    public static View d(ToasterBanner banner) { return banner.closeButton; }

    /** The layout the banner slides in. */
    public static View e(ToasterBanner banner) { return (View) banner.getParent(); }

    public void disappear() { setVisibility(GONE); }

    public Context getBannerContext() { return context; }

    public void setContext(Context context) { this.context = context; }
}
