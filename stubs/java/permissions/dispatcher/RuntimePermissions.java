// Stand-in for the PermissionsDispatcher library's @RuntimePermissions, which no registry here
// serves: written from this app's calls. Only marks the class; its checked-in
// *PermissionsDispatcher class does the work.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
