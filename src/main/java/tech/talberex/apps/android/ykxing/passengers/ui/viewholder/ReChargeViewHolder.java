/*
 * Shows one recharge rule per row as an amount and a description, and marks the row selected when
 * it is the rule the hosting recharge screen holds as selected. The holder reads that selection
 * from the activity on every bind instead of storing it.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.RechargeRule;
import tech.talberex.apps.android.ykxing.passengers.ui.activity.ReChargeActivity;

/**
 * viewholder for recharge rule
 */
public class ReChargeViewHolder extends EasyViewHolder<RechargeRule> {
    @Bind(R.id.textRechargeAmount) TextView mAmountTextView;
    @Bind(R.id.textRechargeDesc) TextView mDescTextView;
    private ReChargeActivity activity;

    public ReChargeViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_recharge_rule);
        // The context must be a ReChargeActivity; any other context throws ClassCastException
        // here.
        activity = (ReChargeActivity) context;
        ButterKnife.bind(this, itemView);
    }

    @Override public void bindTo(int position, RechargeRule value) {
        // == compares references, so only the very object the activity holds is highlighted, not
        // an equal copy; setting the flag in both branches clears a highlight left on a recycled
        // row.
        if (activity.getSelectedRechargeRule() != null && activity.getSelectedRechargeRule() == value) {
            itemView.setSelected(true);
        } else {
            itemView.setSelected(false);
        }
        // With an int amount of 5050, integer division gives 50 and the remainder is dropped.
        mAmountTextView.setText(value.amount / 100+ "元");
        mDescTextView.setText(value.desc);
    }
}
