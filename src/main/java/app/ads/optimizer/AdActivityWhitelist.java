/*
 * Holds the fully qualified activity class names of ad screens. AdsOptimizer checks the top
 * activity's name against this set to decide whether to finish it. Every entry is added once in
 * the constructor. Lookups are exact, case-sensitive string matches, and adding a name that is
 * already present has no effect.
 */
package app.ads.optimizer;

import java.util.HashSet;

public final class AdActivityWhitelist extends HashSet<String> {

  /**
   * The set is filled during construction, so every instance starts with the same entries. It is
   * an ordinary mutable HashSet, so any holder of the reference can still add or remove names
   * later.
   */
  public AdActivityWhitelist() {
    //FB
    add("com.facebook.ads.AudienceNetworkActivity");
    add("com.facebook.ads.internal.ipc.RemoteANActivity");

    //AppLovin
    add("com.applovin.adview.AppLovinInterstitialActivity");
    add("com.applovin.adview.AppLovinConfirmationActivity");

    //Google Admob
    add("com.google.android.gms.ads.AdActivity");

    //Amazon
    add("com.amazon.device.ads.AdActivity");

    //Millennial Display
    add("com.millennialmedia.internal.MMActivity");
    add("com.millennialmedia.internal.MMIntentWrapperActivity");

    //Unity
    add("com.unity3d.services.ads.adunit.AdUnitActivity");
    add("com.unity3d.services.ads.adunit.AdUnitSoftwareActivity");
    add("com.unity3d.services.ads.adunit.AdUnitTransparentActivity");
    add("com.unity3d.services.ads.adunit.AdUnitTransparentSoftwareActivity");

    //Smaato
    add("com.smaato.soma.interstitial.InterstitialActivity");
    add("com.smaato.soma.ExpandedBannerActivity");
    add("com.smaato.soma.video.VASTAdActivity");

    //Vungle
    add("com.vungle.warren.ui.VungleActivity");
    add("com.vungle.warren.ui.VungleFlexViewActivity");
    add("com.vungle.warren.ui.VungleWebViewActivity");

    //Inneractive
    add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivity");
    add("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity");
    add("com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
    add("com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore");


    // These names need no group label to work. Each must be the full class name, because a name
    // that differs in package or case will not match.
    add("com.mopub.mobileads.MoPubActivity");
    add("com.mopub.mobileads.MraidActivity");
    add("com.mopub.common.MoPubBrowser");
    add("com.mopub.mobileads.MraidVideoPlayerActivity");
    add("com.mopub.mobileads.RewardedMraidActivity");

    // Listed like the others, so a top activity with exactly this name is also finished on state
    // 202.
    add("com.google.android.gms.common.api.GoogleApiActivity");

    //MobFox
    add("com.mobfox.sdk.interstitialads.InterstitialActivity");
    add("com.mobfox.sdk.interstitial.InterstitialActivity");

  }

}
