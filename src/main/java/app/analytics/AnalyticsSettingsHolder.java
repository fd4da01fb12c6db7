/*
 * Holds one final reference to a settings object of type c_2.
 */
package app.analytics;

import e.a.a.a.a.f.c_2;

public class AnalyticsSettingsHolder {

    public final c_2 settings;

    public AnalyticsSettingsHolder(c_2 settings) {
        this.settings = settings;
    }
}
