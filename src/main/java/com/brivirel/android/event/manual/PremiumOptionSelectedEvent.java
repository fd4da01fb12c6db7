/*
 * Event "Premium Option Selected" carrying screen ID, product ID and source in mData; the
 * two-argument constructor fills the screen ID with "Default".
 */
package com.brivirel.android.event.manual;

import android.support.annotation.Keep;

import app.event.AppEvent;
import app.events.tags.ScreenTag;
import app.events.tags.SegmentTag;
import app.events.tags.SubscriptionTag;

@Keep
public class PremiumOptionSelectedEvent extends AppEvent implements SubscriptionTag, ScreenTag, SegmentTag {
    private static final String EVENT = "Premium Option Selected";

    public PremiumOptionSelectedEvent(String productId, String source) {
        this("Default", productId, source);
    }

    public PremiumOptionSelectedEvent(String screenId, String productId, String source) {
        // The second argument "Source" names the same key that the constructor fills below.
        super(EVENT, "Source");
        mData.putString("Screen ID", screenId);
        mData.putString("Product ID", productId);
        mData.putString("Source", source);
    }
}
