// Stand-in for PermissionsDispatcher 2.x's annotation (permissions.dispatcher.RuntimePermissions), which Maven
// Central does not serve in that generation (its 4.x needs AndroidX).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class whose dispatcher is generated (here: checked in). */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {}
