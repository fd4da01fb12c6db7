/*
 * Holds a static Context and HelpConfig, both null until assigned.
 */
package app.help;

import android.content.Context;

public class HelpState {

    public static Context appContext;

    public static HelpConfig config;
}
