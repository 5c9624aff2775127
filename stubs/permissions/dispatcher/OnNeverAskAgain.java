// Stand-in for PermissionsDispatcher 2.x's annotation (permissions.dispatcher.OnNeverAskAgain), which Maven
// Central does not serve in that generation (its 4.x needs AndroidX).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The method that runs when the user chose not to be asked again. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnNeverAskAgain {
    String[] value();
}
