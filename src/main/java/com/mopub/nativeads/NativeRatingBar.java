/*
 * A rating bar that tints its stars with one color: the theme's colorAccent, unless the layout's
 * ao_rating_color attribute overrides it. Each constructor settles ratingColor first and then
 * calls applyRatingColor. That method recolors the progress drawable with a color filter below
 * Lollipop and with setTint from Lollipop on.
 */
package com.mopub.nativeads;

import android.support.v7.widget.AppCompatRatingBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.ads.optimizer.tracking.res.AttrRes;
import app.ads.optimizer.tracking.res.StyleableRes;
import app.ads.optimizer.AdsLog;

public class NativeRatingBar extends AppCompatRatingBar {

    /**
     * Black only until a constructor runs; every constructor replaces it with the resolved accent
     * or attribute color before tinting.
     */
    public int ratingColor = Color.BLACK;

    public NativeRatingBar(Context context) {
        super(context, null);
        // Without an AttributeSet there is no ao_rating_color to read, so the theme accent is the
        // final color.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrRes.colorAccent, typedValue, true);
        ratingColor = typedValue.data;
        applyRatingColor();
    }

    public NativeRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyRatingColor();
    }

    public NativeRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        applyRatingColor();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(AttrRes.colorAccent, typedValue, true);
        ratingColor = typedValue.data;

        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableRes.NativeRatingBar);
        // getColor falls back to the accent resolved just above when the layout sets no
        // ao_rating_color.
        ratingColor = attributes.getColor(StyleableRes.NativeRatingBar_ao_rating_color, ratingColor);
        // recycle hands the TypedArray back to the system, so it must not be read after this.
        attributes.recycle();

        applyRatingColor();
    }

    public final void applyRatingColor() {

        // Drawable.setTint needs Lollipop, so older devices get an SRC_ATOP color filter, which
        // paints the color over the drawable's opaque pixels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            try {
                Drawable drawable = getProgressDrawable();
                if (drawable != null) {
                    // mutate() keeps the color filter from changing drawable state shared with other views
                    drawable = drawable.mutate();
                    drawable.setColorFilter(ratingColor, PorterDuff.Mode.SRC_ATOP);
                    // Setting the mutated drawable back makes the bar draw with the tinted copy.
                    setProgressDrawable(drawable);
                }
            } catch (Exception e) {
                // A failure is only logged, and the bar keeps its untinted drawable.
                AdsLog.logError("NativeRatingBar", "Unable to create ProgressDrawable: %s", e.getMessage());
            }

        } else {
            getProgressDrawable().setTint(ratingColor);
        }
    }
}
