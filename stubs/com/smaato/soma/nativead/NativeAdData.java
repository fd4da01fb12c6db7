/* Stand-in for the Smaato SOMA ad SDK (not served by any registry): a plain placeholder, only the members the project calls. */
package com.smaato.soma.nativead;

/** The content of a native ad response; a Facebook-mediated one carries Facebook's ad. */
public class NativeAdData {
    private String csmAdFormat;
    private com.facebook.ads.NativeAd facebookNativeAd;

    public void setCSMAdFormat(String format) { csmAdFormat = format; }

    public com.facebook.ads.NativeAd getFacebookNativeAd() { return facebookNativeAd; }
}
