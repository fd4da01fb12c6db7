/*
 * Event named "Foreground Session" that records one permission's state as "Permission <name>"
 * mapped to "Yes" or "No", also exposed through nameValue.
 */
package app.permission;

import android.util.Pair;

import app.event.AppEvent;

public class ForegroundSessionEvent extends AppEvent {

    public final Pair<String, String> nameValue;

    public ForegroundSessionEvent(String name, boolean state) {
        super("Foreground Session");
        nameValue = new Pair<>("Permission " + name, state ? "Yes" : "No");
        mData.putString(nameValue.first, nameValue.second);
    }
}
