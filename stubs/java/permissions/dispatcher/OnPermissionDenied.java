// Stand-in for the PermissionsDispatcher library's @OnPermissionDenied, which no registry here serves: written
// from this app's calls. Only marks the method; the checked-in *PermissionsDispatcher classes do
// the work.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnPermissionDenied {
    String[] value();
}
