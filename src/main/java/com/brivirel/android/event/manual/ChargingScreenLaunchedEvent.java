/*
 * Event with the fixed name "Charging Screen Launched" that adds nothing to mData.
 */
package com.brivirel.android.event.manual;

import android.support.annotation.Keep;

import app.event.AppEvent;

@Keep
public class ChargingScreenLaunchedEvent extends AppEvent {
    public ChargingScreenLaunchedEvent() {
        super("Charging Screen Launched");
    }
}
