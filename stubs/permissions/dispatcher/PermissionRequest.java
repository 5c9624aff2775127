// Stand-in for PermissionsDispatcher 2.x's pending request (permissions.dispatcher.PermissionRequest),
// handed to the rationale method.
package permissions.dispatcher;

public interface PermissionRequest {
    /** Asks the system for the permissions. */
    void proceed();

    /** Gives up; the denied method runs. */
    void cancel();
}
