package app.application;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test starts the app anew in the same process, while an app installs its default EventBus
 * once per process: this clears it (and the other process-wide parts below) before each test's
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
            // FileProvider keeps the first app's folders by authority
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // so are the session tracker, the billing setup and the settings preferences:
            // each app starts them anew
            app.sessiontracker.SessionTracker.instance = null;
            app.billing.premium.PremiumManager.PremiumManagerHolder.INSTANCE.config = null;
            app.billing.premium.PremiumStatusBus.PremiumStatusBusHolder.INSTANCE.statusSubject = PublishSubject.create();
            Field settings = Class.forName("app.settings.SettingsManager$SingletonHolder").getDeclaredField("instance");
            settings.setAccessible(true);
            ((app.settings.SettingsManager) settings.get(null)).prefs = null;
            if (app.core.utils.Utils.appContext != null) {
                billing.storage.PurchaseStorage.InstanceHolder.instance.prefs.edit().clear().commit();
            }
            // the colour picker's recent colours are read from the app they were first opened in
            Field recentColors = app.color.picker.RecentColors.class.getDeclaredField("initPending");
            recentColors.setAccessible(true);
            recentColors.set(null, true);
            // the help library's preferences and state are set up by each app's start
            help.preferences.HelpPreferences.instance = null;
            app.help.HelpState.config = null;
            // and the interstitial helper, which a test may swap for its own, with its ads optimizer
            com.brivirel.ads.advertiser.interhelper2.InterHelper.sInstance = null;
            app.ads.optimizer.AdsOptimizer.instance = null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
