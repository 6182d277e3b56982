/*
 * Shows one balance record as a row. bindTo writes the formatted creation time, a fixed label
 * chosen by the record's type, and the amount converted from hundredths into yuan. The constructor
 * inflates the layout and binds the three text views before any bindTo call.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.BalanceDetail;
import tech.talberex.apps.android.ykxing.passengers.utils.DateConvertUtils;

public class BalanceViewHolder extends EasyViewHolder<BalanceDetail> {

    @Bind(R.id.item_balance_summary)
    TextView mItemBalanceSummary;
    @Bind(R.id.item_balance_date)
    TextView mItemBalanceDate;
    @Bind(R.id.item_balance_num)
    TextView mItemBalanceNum;

    public BalanceViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_balance);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindTo(int position, BalanceDetail source) {
        // createdAt goes through the same Unix-time formatter the invoice row uses for trip times.
        mItemBalanceDate.setText(DateConvertUtils.convertUnixToString(source.createdAt));
        // Only types 0 to 4 and 10 have labels. Any other type shows no label.
        switch (source.type) {
            case 0:
                mItemBalanceSummary.setText("接机支付");
                break;
            case 1:
                mItemBalanceSummary.setText("送机支付");
                break;
            case 2:
                mItemBalanceSummary.setText("接站支付");
                break;
            case 3:
                mItemBalanceSummary.setText("送站支付");
                break;
            case 4:
                mItemBalanceSummary.setText("充值");
                break;
            case 10:
                mItemBalanceSummary.setText("充值赠送");
                break;
            default:
                mItemBalanceSummary.setText("");
                break;
        }
        // Divides by 100f and prints the float as it is: 1250 gives "12.5元", 1200 gives "12.0元",
        // and a negative amount keeps its minus sign.
        mItemBalanceNum.setText(String.format("%s", String.valueOf(source.amount / 100f)) + "元");
    }
}
