// Stand-in for PermissionsDispatcher's PermissionRequest (permissions.dispatcher), which no registry
// serves: a pending permission request that the rationale can go on with or drop.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
