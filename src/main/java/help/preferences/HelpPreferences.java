/*
 * Lazily created, process-wide holder that opens the library's private SharedPreferences file
 * through a Context, which the caller must assign before getPreferences is used.
 */
package help.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class HelpPreferences {

    public static volatile HelpPreferences instance = null;

    public Context context;

    /**
     * Double-checked locking: the volatile field lets the fast path skip the lock, and the second
     * read inside the lock stops two threads from each creating an instance.
     */
    public static HelpPreferences getInstance() {
        HelpPreferences r = instance;
        if (r == null) {
            synchronized(HelpPreferences.class) {
                r = instance;
                if (r == null) {
                    r = new HelpPreferences();
                    instance = r;
                }
            }
        }
        return r;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("com.brivirel.helpmorelib_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, and its changes take effect only when the caller applies or
     * commits it.
     */
    public SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }
}
