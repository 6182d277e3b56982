// Stand-in for the support-ui library's RequiresContent, which no registry here serves: written
// from this app's calls. Marks a screen that shows its content through a ContentPresenter.
package support.ui.content;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RequiresContent {
}
