/*
 * Groups several platform permission strings under one tracked name, granted when at least one is
 * granted and none is denied by app op.
 */
package app.permission;

import android.content.Context;
import android.support.v4.content.PermissionChecker;

import java.util.Arrays;

public class RuntimePermission extends Permission {

    public final String[] permissions;

    // uses cases:
    //  - All denied
    //  - All allowed
    //  - Some allowed and some denied
    public RuntimePermission(String name, String[] permissions) {
        super(name);
        this.permissions = permissions;
    }

    @Override
    public boolean isGranted(Context context) {
        // Any result of -2 ends the loop with false; otherwise a single 0 makes it true. Example:
        // granted plus denied gives true, and an empty array gives false.
        boolean allow = false;
        for (String permission : permissions) {
            int result = PermissionChecker.checkSelfPermission(context, permission);
            if (result == -2) {
                // denied by app op
                return false;
            }
            if (result == 0) {
                allow = true;
            }
        }
        return allow;
    }

    @Override
    public String toString() {
        return "RuntimePermission{" +
                "mName='" + name + '\'' +
                ", mPermissions=" + Arrays.toString(permissions) +
                '}';
    }
}
