// Stand-in for the JDK-internal annotation that the checked-in SubmitCarActivity$$Lambda$N
// classes import as java.lang.invoke.LambdaForm$Hidden (a top-level name here). It only marks
// their methods: CLASS retention, so it is never loaded at run time.
package java.lang.invoke;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface LambdaForm$Hidden {
}
