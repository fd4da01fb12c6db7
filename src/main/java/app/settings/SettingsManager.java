/*
 * Process-wide holder of one SharedPreferences file and its RxSharedPreferences wrapper.
 * getInstance always returns the same instance and calls init, which only opens the file on the
 * first call, using the application context; later contexts are ignored. getPrimaryKey and
 * getSecondaryKey wrap keys "k1" and "k2" and need init to have run first.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;

public class SettingsManager {

    public SharedPreferences prefs;
    public RxSharedPreferences prefsStore;

    public static SettingsManager getInstance(Context context) {
        SettingsManager sm = SingletonHolder.instance;
        sm.init(context);
        return sm;
    }

    public Preference<String> getPrimaryKey() {
        return prefsStore.getString("k1", "");
    }

    public Preference<String> getSecondaryKey() {
        return prefsStore.getString("k2", "");
    }

    /**
     * The argument is ignored; the singleton passes null.
     */
    public SettingsManager(SettingsOwner settingsManager) {

    }

    public synchronized void init(Context context) {
        if (prefs != null) {
            return;
        }
        prefs = context.getApplicationContext().getSharedPreferences("apalonplatfromcommon", Context.MODE_PRIVATE);

        prefsStore = RxSharedPreferences.create(prefs);
    }

    private static final class SingletonHolder {
        public final static SettingsManager instance = new SettingsManager(null);
    }
}
