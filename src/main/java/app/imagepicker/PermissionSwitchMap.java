/*
 * Maps each PermissionResult to a switch case number by ordinal: DENIED_BY_USER gives 1, DENIED
 * gives 2 and GRANTED gives 3, while any other constant keeps the default 0.
 */
package app.imagepicker;

import app.data.cursor.PermissionResult;

public final class PermissionSwitchMap {
    // Case indices for switching over permission results
    public static final int[] $SwitchMap$app$suite$main$permissions$PermissionResult =
            new int[PermissionResult.values().length];

    static {
        $SwitchMap$app$suite$main$permissions$PermissionResult[PermissionResult.DENIED_BY_USER.ordinal()] = 1;
        $SwitchMap$app$suite$main$permissions$PermissionResult[PermissionResult.DENIED.ordinal()] = 2;
        $SwitchMap$app$suite$main$permissions$PermissionResult[PermissionResult.GRANTED.ordinal()] = 3;
    }
}
