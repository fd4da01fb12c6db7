package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import c.k.a.a.a_2;
import c.k.a.a.h_2;

public class SettingsManager {

    public SharedPreferences prefs;
    public h_2 prefsStore;

    /**
     * Always returns the single shared instance; the first Context passed decides which
     * preferences back it.
     */
    public static SettingsManager getInstance(Context context) {
        SettingsManager sm = SingletonHolder.instance;
        sm.init(context);
        return sm;
    }

    /**
     * Both keys read as an empty string when unset.
     */
    public a_2<String> getPrimaryKey() {
        return prefsStore.a("k1", "");
    }

    public a_2<String> getSecondaryKey() {
        return prefsStore.a("k2", "");
    }

    public SettingsManager(SettingsOwner settingsManager) {

    }

    /**
     * A no-op once prefs is set; synchronized so concurrent first calls initialise it only once.
     */
    public synchronized void init(Context context) {
        if (prefs != null) {
            return;
        }
        prefs = context.getApplicationContext().getSharedPreferences("apalonplatfromcommon", Context.MODE_PRIVATE);

        prefsStore = h_2.a(prefs);
    }

    private static final class SingletonHolder {
        public final static SettingsManager instance = new SettingsManager(null);
    }
}
