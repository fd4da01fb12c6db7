/*
 * Event named "Permission Change" carrying the permission name, its new state as Yes/No, a source
 * label and the change counter as a decimal string.
 */
package app.permission;

import app.event.AppEvent;

public class PermissionChangeEvent extends AppEvent {

    public PermissionChangeEvent(String name, boolean state, int source, int counter) {
        super("Permission Change", "Permission");
        mData.putString("Permission", name);
        mData.putString("State", state ? "Yes" : "No");
        // 0 - settings, 1 - runtime dialog, other - custom
        mData.putString("Source", source != 0 ? source != 1 ? "Custom" : "Runtime" : "Settings");
        mData.putString("Counter", String.valueOf(counter));
    }
}
