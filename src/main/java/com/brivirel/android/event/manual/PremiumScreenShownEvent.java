/*
 * Event "Premium Screen Shown" holding a screen ID and source in mData, with "Default" as the
 * screen ID when only a source is given; like the option event, it passes "Source" as its second
 * super argument.
 */
package com.brivirel.android.event.manual;

import android.support.annotation.Keep;

import app.event.AppEvent;
import app.events.tags.ScreenTag;
import app.events.tags.SegmentTag;
import app.events.tags.SubscriptionTag;

@Keep
public class PremiumScreenShownEvent extends AppEvent implements SubscriptionTag, ScreenTag, SegmentTag {

    private static final String EVENT = "Premium Screen Shown";

    public PremiumScreenShownEvent(String source) {
        this("Default", source);
    }

    public PremiumScreenShownEvent(String screenId, String source) {
        super(EVENT, "Source");
        mData.putString("Screen ID", screenId);
        mData.putString("Source", source);
    }
}
