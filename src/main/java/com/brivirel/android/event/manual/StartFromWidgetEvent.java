/*
 * Event "Start From Widget" that stores its source under "Source", using "Default" when built
 * without one; the one-argument form stores the value as given, even null or empty.
 */
package com.brivirel.android.event.manual;

import android.support.annotation.Keep;

import app.event.AppEvent;
import app.events.tags.SegmentTag;

@Keep
public class StartFromWidgetEvent extends AppEvent implements SegmentTag {
    private static final String NAME = "Start From Widget";

    public StartFromWidgetEvent() {
        super(NAME, "Source");
        mData.putString("Source", "Default");

    }

    public StartFromWidgetEvent(String source) {
        super(NAME, "Source");
        mData.putString("Source", source);

    }
}
