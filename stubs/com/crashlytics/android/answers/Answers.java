/* Stand-in for the Fabric crash-reporting SDK (not served): a plain stand-in that lets the app start with its kits. */
package com.crashlytics.android.answers;

import app.analytics.CustomEvent;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

public class Answers extends Kit {
    /** Events are kept in memory; nothing is sent. */
    public final List<CustomEvent> loggedEvents = new ArrayList<>();

    /** The Answers kit that the app started Fabric with, or null. */
    public static Answers getInstance() {
        return Fabric.getKit(Answers.class);
    }

    public void logCustom(CustomEvent event) {
        loggedEvents.add(event);
    }
}
