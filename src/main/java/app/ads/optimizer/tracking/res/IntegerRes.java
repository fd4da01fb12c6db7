/*
 * Re-exports seven layout ids from the app's R class under this package, four phone layouts and
 * three tablet ones, so code here can name them without importing R.
 */
package app.ads.optimizer.tracking.res;

import com.brivirel.write.on.photo.R;

/**
 * The native ad layouts.
 */
public final class IntegerRes {
    public static final int phone_item_big_ad = R.layout.phone_item_big_ad;
    public static final int phone_item_big_ad_port = R.layout.phone_item_big_ad_port;
    public static final int phone_item_small_ad = R.layout.phone_item_small_ad;
    public static final int phone_item_smallest_ad = R.layout.phone_item_smallest_ad;
    public static final int tablet_item_big_ad = R.layout.tablet_item_big_ad;
    public static final int tablet_item_small_ad = R.layout.tablet_item_small_ad;
    public static final int tablet_item_smallest_ad = R.layout.tablet_item_smallest_ad;
}
