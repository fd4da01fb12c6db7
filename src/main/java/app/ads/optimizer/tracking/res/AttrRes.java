/*
 * Re-exports two theme attribute ids from the app's R class under this package.
 */
package app.ads.optimizer.tracking.res;

import com.brivirel.write.on.photo.R;

public final class AttrRes {
    public static final int colorAccent = R.attr.colorAccent;
    public static final int ao_native_theme = R.attr.ao_native_theme;
}
