/*
 * Event "Widget Installed" whose public TYPE key is both the second super argument and the mData
 * key, holding the given type or "Default".
 */
package com.brivirel.android.event.manual;

import android.support.annotation.Keep;

import app.event.AppEvent;

@Keep
public class WidgetInstalledEvent extends AppEvent {
    private static final String NAME = "Widget Installed";
    public static final String TYPE = "type";

    public WidgetInstalledEvent() {
        super(NAME, TYPE);
        mData.putString(TYPE, "Default");
    }

    public WidgetInstalledEvent(String type) {
        super(NAME, TYPE);
        mData.putString(TYPE, type);
    }
}
