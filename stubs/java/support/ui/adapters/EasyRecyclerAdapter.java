// Stand-in for the support-ui library's EasyRecyclerAdapter, which no registry here serves:
// written from this app's calls. A list of items of any classes, each shown by the view holder
// bound to its class.
package support.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EasyRecyclerAdapter extends RecyclerView.Adapter<EasyViewHolder> {

    private final List<Object> items = new ArrayList<>();
    private BaseEasyViewHolderFactory factory;
    private EasyViewHolder.OnItemClickListener itemClickListener;

    public EasyRecyclerAdapter(Context context) {
        factory = new BaseEasyViewHolderFactory(context);
    }

    public EasyRecyclerAdapter(Context context, Class<?> valueClass,
                               Class<? extends EasyViewHolder> viewHolderClass) {
        this(context);
        bind(valueClass, viewHolderClass);
    }

    /** Replaces the factory; call it before bind(). */
    public void viewHolderFactory(BaseEasyViewHolderFactory factory) {
        this.factory = factory;
    }

    public void bind(Class<?> valueClass, Class<? extends EasyViewHolder> viewHolderClass) {
        factory.bind(valueClass, viewHolderClass);
    }

    public void setOnClickListener(EasyViewHolder.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return factory.itemViewType(items.get(position));
    }

    @Override
    public EasyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return factory.create(viewType, parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(EasyViewHolder holder, int position) {
        holder.setItemClickListener(itemClickListener);
        holder.bindTo(position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Object get(int position) {
        return items.get(position);
    }

    /** The position of the item, or -1. */
    public int getIndex(Object item) {
        return items.indexOf(item);
    }

    /** The adapter's own list (not a copy). */
    public List<Object> getItems() {
        return items;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void add(Object item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void add(Object item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    /** Replaces the whole list with these items. */
    public void addAll(Collection<?> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /** Adds these items after the ones already listed. */
    public void appendAll(Collection<?> newItems) {
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /** Puts item in place of the one at position. */
    public void update(Object item, int position) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    public void remove(Object item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            remove(position);
        }
    }

    public void remove(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
