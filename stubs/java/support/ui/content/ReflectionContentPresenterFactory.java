// Stand-in for the support-ui library's ReflectionContentPresenterFactory, which no registry here
// serves: written from this app's calls. Gives a ContentPresenter to screens marked
// @RequiresContent.
package support.ui.content;

public class ReflectionContentPresenterFactory {

    private final boolean requiresContent;

    private ReflectionContentPresenterFactory(boolean requiresContent) {
        this.requiresContent = requiresContent;
    }

    public static ReflectionContentPresenterFactory fromViewClass(Class<?> viewClass) {
        return new ReflectionContentPresenterFactory(viewClass.isAnnotationPresent(RequiresContent.class));
    }

    /** A new presenter, or null when the screen is not marked @RequiresContent. */
    public ContentPresenter createContentPresenter() {
        return requiresContent ? new ContentPresenter() : null;
    }
}
