/*
 * Wraps a recycler adapter with MoPub native ads, picking one ad layout, registering renderers for
 * it, and shaping ad requests by ad type. One init overload registers the renderers: init(context,
 * phone, tablet) picks adType from the device class, and init(context, layoutId) fixes the layout.
 * Both end in init(), which builds the binders and registers the optional Google and Facebook
 * renderers, then the MoPub static and video renderers. loadAds adds the NO_MAIN_IMAGE asset for
 * any type other than 0 or 3, and onCreateAdViewHolder inflates ad views under the ao_native_theme
 * style.
 */
package com.mopub.nativeads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;

import app.ads.optimizer.tracking.res.AttrRes;
import app.application.ViewIds;
import app.ads.interstitial.ResourceBools;
import app.ads.optimizer.tracking.res.IntegerRes;
import app.ads.optimizer.tracking.res.StyleRes;
import app.ads.optimizer.AdsLog;

import java.util.EnumSet;

public class OptimizedMopubRecyclerViewAdapter extends ExtendedMoPubRecyclerAdapter {

    /**
     * Type code 0..5 chosen by setupNativeAdType; the default 3 selects the tablet big layout when
     * no type is set up.
     */
    public int adType = 3;
    /**
     * A positive value overrides adType when init picks the layout; 0 means none.
     */
    public int layoutId ;

    public OptimizedMopubRecyclerViewAdapter(@NonNull final Activity activity, @NonNull RecyclerView.Adapter originalAdapter) {
        super(activity, originalAdapter);
    }

    public OptimizedMopubRecyclerViewAdapter(@NonNull final Activity activity, @NonNull RecyclerView.Adapter originalAdapter,
                                             @NonNull final MoPubNativeAdPositioning.MoPubServerPositioning moPubServerPositioning) {
        super(activity, originalAdapter, moPubServerPositioning);
    }

    public OptimizedMopubRecyclerViewAdapter(@NonNull final Activity activity, @NonNull RecyclerView.Adapter originalAdapter,
                                             @NonNull final MoPubNativeAdPositioning.MoPubClientPositioning moPubClientPositioning) {
        super(activity, originalAdapter, moPubClientPositioning);
    }

    public void init(Context context, int phoneAdType, int tabletAdType) {
        setupNativeAdType(context, phoneAdType, tabletAdType);
        init();
    }

    /**
     * setupNativeAdType is skipped, so adType keeps its value and still decides which assets
     * loadAds requests.
     */
    public void init(Context context, int layoutId) {
        this.layoutId = layoutId;
        init();
    }

    public void init() {
        // Kept when adType is outside 0..5; in this class type 0 also maps to the port variant.
        int layoutId = IntegerRes.phone_item_big_ad_port;

        if (this.layoutId > 0) {
            layoutId = this.layoutId;
        } else {
            switch (adType) {
                case 0: layoutId = IntegerRes.phone_item_big_ad_port; break;
                case 1:  layoutId = IntegerRes.phone_item_small_ad; break;
                case 2:  layoutId = IntegerRes.phone_item_smallest_ad; break;
                case 3: layoutId = IntegerRes.tablet_item_big_ad; break;
                case 4: layoutId = IntegerRes.tablet_item_small_ad; break;
                case 5: layoutId = IntegerRes.tablet_item_smallest_ad; break;
            }
        }

        ViewBinder viewBinder = new ViewBinder.Builder(layoutId)
                .titleId(ViewIds.ao_native_title)
                .mainImageId(ViewIds.ao_native_main_image)
                .iconImageId(ViewIds.ao_native_icon_image)
                .textId(ViewIds.ao_native_text)
                .callToActionId(ViewIds.ao_native_cta)
                .privacyInformationIconImageId(ViewIds.ao_native_ad_daa_icon_image)
                .addExtra("star_rating_extra", ViewIds.ao_native_rating)
                .addExtra("promo_text_extra", ViewIds.ao_native_promo)
                .addExtra("ad_choices_container", ViewIds.ao_native_ad_choices)
                .build();

        MediaViewBinder mediaViewBinder = new MediaViewBinder.Builder(layoutId)
                .titleId(ViewIds.ao_native_title)
                .mediaLayoutId(ViewIds.ao_native_video)
                .iconImageId(ViewIds.ao_native_icon_image)
                .textId(ViewIds.ao_native_text)
                .callToActionId(ViewIds.ao_native_cta)
                .privacyInformationIconImageId(ViewIds.ao_native_ad_daa_icon_image)
                .addExtra("star_rating_extra", ViewIds.ao_native_rating)
                .addExtra("promo_text_extra", ViewIds.ao_native_promo)
                .addExtra("ad_choices_container", ViewIds.ao_native_ad_choices)
                .build();

        // Built here but registered after the optional renderers, with the video renderer last.
        MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);

        //google play services renderer auto
        try {
            // Looked up by class name, so it is registered only when the class is present; any
            // reflection failure skips it, as with the Facebook renderer below.
            @SuppressWarnings("unchecked")
            MoPubAdRenderer renderer = (MoPubAdRenderer) Class.forName("com.mopub.nativeads.GooglePlayServicesAdRenderer")
                    .getConstructor(ViewBinder.class).newInstance(viewBinder);
            registerAdRenderer(renderer);
        } catch (Exception e) {
            int logLevel = AdsLog.logLevel;
        }

        try {
            @SuppressWarnings("unchecked")
            MoPubAdRenderer renderer = (MoPubAdRenderer) Class.forName("com.mopub.nativeads.FacebookAdRenderer")
                    .getConstructor(FacebookViewBinder.class)
                    .newInstance(
                            new FacebookViewBinder.Builder(layoutId)
                                    .titleId(ViewIds.ao_native_title)
                                    .textId(ViewIds.ao_native_text)
                                    .mediaViewId(ViewIds.ao_native_main_image)
                                    .adIconViewId(ViewIds.ao_native_icon_image)
                                    .adChoicesRelativeLayoutId(ViewIds.ao_native_ad_choices)
                                    .callToActionId(ViewIds.ao_native_cta)
                                    .build()
                    );
            registerAdRenderer(renderer);
        } catch (Exception e) {
            int logLevel = AdsLog.logLevel;
        }

        registerAdRenderer(moPubStaticNativeAdRenderer);

        MoPubVideoNativeAdRenderer moPubVideoNativeAdRenderer = new MoPubVideoNativeAdRenderer(mediaViewBinder);
        registerAdRenderer(moPubVideoNativeAdRenderer);
    }

    public void setupNativeAdType(Context fragmentContext, int phoneAdType, int tabletAdType) {
        // For example, init(context, 1, 4) stores 4 on a tablet and 1 on a phone.
        this.adType = fragmentContext.getResources().getBoolean(ResourceBools.is_tablet) ? tabletAdType : phoneAdType;
    }

    @Override
    public void loadAds() {
        // The default types 0 and 3 load with the base request unchanged; any other type, for
        // example 1 or 5, asks for NO_MAIN_IMAGE.
        boolean customAdType = adType == 0 || adType == 3;
        if (customAdType) {
            super.loadAds();
        } else {
            loadAds(new RequestParameters.Builder().desiredAssets(EnumSet.of(RequestParameters.NativeAdAsset.NO_MAIN_IMAGE)).build());
        }
    }

    @Override
    public void loadAds(RequestParameters requestParameters) {
        boolean customAdType = adType == 0 || adType == 3;
        if (customAdType) {
            super.loadAds(requestParameters);
        } else {
            // An existing parameter set gains NO_MAIN_IMAGE, while null is replaced by a new set
            // that holds only that asset.
            if (requestParameters != null) {
                requestParameters.addDesiredAsset(RequestParameters.NativeAdAsset.NO_MAIN_IMAGE);
            } else {
                requestParameters = new RequestParameters.Builder()
                        .desiredAssets(EnumSet.of(RequestParameters.NativeAdAsset.NO_MAIN_IMAGE)).build();
            }
            super.loadAds(requestParameters);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateAdViewHolder(Context context, MoPubAdRenderer moPubAdRenderer, ViewGroup viewGroup) {
        ContextThemeWrapper themeContext;
        final TypedValue themeValue = new TypedValue();
        // Each ad view holder is inflated through the renderer under ao_native_theme, or under
        // AONativeAdDefaultTheme when the host theme leaves it unset.
        context.getTheme().resolveAttribute(AttrRes.ao_native_theme, themeValue, true);
        int themeId = themeValue.resourceId;
        if (themeId == 0) {
            themeContext = new ContextThemeWrapper(context, StyleRes.AONativeAdDefaultTheme);
        } else {
            themeContext = new ContextThemeWrapper(context, themeId);
        }
        return new MoPubRecyclerViewHolder(moPubAdRenderer.createAdView(themeContext, viewGroup));
    }

}
