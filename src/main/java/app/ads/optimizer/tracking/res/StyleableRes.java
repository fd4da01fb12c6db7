/*
 * Re-exports two styleable attribute arrays and their attribute indexes from the app's R class.
 */
package app.ads.optimizer.tracking.res;

import com.brivirel.write.on.photo.R;

public final class StyleableRes {
    /**
     * The int[] constants are the attribute sets to pass to obtainStyledAttributes, and the int
     * constants index into the TypedArray it returns.
     */
    public static final int[] NativeRatingBar = R.styleable.NativeRatingBar;
    public static final int NativeRatingBar_ao_rating_color = R.styleable.NativeRatingBar_ao_rating_color;
    public static final int[] OptimizedMoPubNativeAd = R.styleable.OptimizedMoPubNativeAd;
    public static final int OptimizedMoPubNativeAd_ao_phone_native_ad_type = R.styleable.OptimizedMoPubNativeAd_ao_phone_native_ad_type;
    public static final int OptimizedMoPubNativeAd_ao_tablet_native_ad_type = R.styleable.OptimizedMoPubNativeAd_ao_tablet_native_ad_type;
    public static final int OptimizedMoPubNativeAd_ao_native_layout_id = R.styleable.OptimizedMoPubNativeAd_ao_native_layout_id;
}
