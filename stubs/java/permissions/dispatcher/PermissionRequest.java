// Stand-in for the PermissionsDispatcher library's PermissionRequest, which no registry here
// serves: written from this app's calls. Handed to a rationale dialog to go on with or drop the
// permission request.
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
