// Stand-in for the support-ui library's CellsViewHolderFactory, which no registry here serves:
// written from this app's calls. Shows CellModels as cells built in code; other items go to the
// view holders bound with bind().
package support.ui.cells;

import android.content.Context;
import android.view.ViewGroup;

import support.ui.adapters.BaseEasyViewHolderFactory;
import support.ui.adapters.EasyViewHolder;

public class CellsViewHolderFactory extends BaseEasyViewHolderFactory {

    public CellsViewHolderFactory(Context context) {
        super(context);
    }

    @Override
    protected Class<? extends EasyViewHolder> viewHolderClassFor(Object item) {
        if (item instanceof CellModel) {
            int type = ((CellModel) item).type;
            return type == CellModel.SHADOW || type == CellModel.SHADOW_BOTTOM
                    ? ShadowCell.class : TextCell.class;
        }
        return super.viewHolderClassFor(item);
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
