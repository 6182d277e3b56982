/*
 * Shows one report reason string per row next to a checkbox. Whenever the box or the row is
 * tapped, it posts a ReportEvent on the default RxBus carrying the row's adapter position and the
 * new checked state. The listeners are set once in the constructor, so bindTo only swaps the text.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.rxevent.ReportEvent;

import work.wanghao.library.RxBus;

public class ReportViewHolder extends EasyViewHolder<String> {
    @Bind(R.id.checkbox) AppCompatCheckBox mCheckbox;
    @Bind(R.id.text) TextView mText;

    public ReportViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_report);
        ButterKnife.bind(this, itemView);
        // The checkbox has already toggled itself when this listener runs, so isChecked is the new
        // state.
        mCheckbox.setOnClickListener((View view) -> {
            if (mCheckbox.isChecked()) {
                RxBus.getDefault().post(new ReportEvent(getAdapterPosition(), true));
            } else {
                RxBus.getDefault().post(new ReportEvent(getAdapterPosition(), false));
            }
        });

        itemView.setOnClickListener((View view) -> {
            // A tap elsewhere on the row does not toggle the box, so the state is flipped here
            // first and the posted flag matches the new state.
            if (mCheckbox.isChecked()) {
                mCheckbox.setChecked(false);
                RxBus.getDefault().post(new ReportEvent(getAdapterPosition(), false));
            } else {
                mCheckbox.setChecked(true);
                RxBus.getDefault().post(new ReportEvent(getAdapterPosition(), true));
            }
        });
    }

    @Override public void bindTo(int position, String value) {
        mText.setText(value);
    }
}
