package app.application;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test starts the app anew in the same process, while an app installs its default EventBus
 * once per process: this clears it (and the message SDK's session manager) before each test's
 * application is created.
 */
public class StaticStateReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
            // the message SDK's session manager lives per app too
            ads.session.SessionManager.instance = null;
            // the colour picker's recent colours are read from the app they were first opened in
            Field recentColors = app.color.picker.RecentColors.class.getDeclaredField("initPending");
            recentColors.setAccessible(true);
            recentColors.set(null, true);
            // the help library's preferences and state are set up by each app's start
            help.preferences.HelpPreferences.instance = null;
            app.help.HelpState.config = null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
