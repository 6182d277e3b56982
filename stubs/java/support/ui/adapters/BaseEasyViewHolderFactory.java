// Stand-in for the support-ui library's view holder factory, which no registry here serves:
// written from this app's calls. Picks the view holder class bound to an item's class and creates
// it through its (Context, ViewGroup) constructor.
package support.ui.adapters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseEasyViewHolderFactory {

    protected final Context context;
    private final Map<Class<?>, Class<? extends EasyViewHolder>> bindings = new HashMap<>();
    private final List<Class<? extends EasyViewHolder>> viewTypes = new ArrayList<>();

    public BaseEasyViewHolderFactory(Context context) {
        this.context = context;
    }

    public void bind(Class<?> valueClass, Class<? extends EasyViewHolder> viewHolderClass) {
        bindings.put(valueClass, viewHolderClass);
    }

    /** The holder class for an item; bindings are by the item's exact class. */
    protected Class<? extends EasyViewHolder> viewHolderClassFor(Object item) {
        return bindings.get(item.getClass());
    }

    int itemViewType(Object item) {
        Class<? extends EasyViewHolder> holderClass = viewHolderClassFor(item);
        if (holderClass == null) {
            throw new IllegalStateException("No view holder bound for " + item.getClass().getName());
        }
        int viewType = viewTypes.indexOf(holderClass);
        if (viewType < 0) {
            viewTypes.add(holderClass);
            viewType = viewTypes.size() - 1;
        }
        return viewType;
    }

    EasyViewHolder create(int viewType, ViewGroup parent) {
        try {
            return viewTypes.get(viewType).getConstructor(Context.class, ViewGroup.class)
                    .newInstance(context, parent);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + viewTypes.get(viewType).getName(), e);
        }
    }
}
