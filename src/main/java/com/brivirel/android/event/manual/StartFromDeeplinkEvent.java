/*
 * Event "Start From Deeplink" storing its source under the "Source" key.
 */
package com.brivirel.android.event.manual;

import android.support.annotation.Keep;
import android.text.TextUtils;

import app.event.AppEvent;
import app.events.tags.SegmentTag;

@Keep
public class StartFromDeeplinkEvent extends AppEvent implements SegmentTag {

    private static final String NAME = "Start From Deeplink";

    public StartFromDeeplinkEvent(String source) {
        super(NAME, "Source");

        // TextUtils.isEmpty is true for null as well as "", so both become "Other".
        if(TextUtils.isEmpty(source)){
            source = "Other";
        }
        mData.putString("Source", source);
    }
}
