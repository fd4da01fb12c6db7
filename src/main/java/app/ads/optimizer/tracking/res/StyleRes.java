/*
 * Re-exports the app's default native ad theme style id under this package.
 */
package app.ads.optimizer.tracking.res;

import com.brivirel.write.on.photo.R;

public final class StyleRes {
    public static final int AONativeAdDefaultTheme = R.style.AONativeAdDefaultTheme;
}
