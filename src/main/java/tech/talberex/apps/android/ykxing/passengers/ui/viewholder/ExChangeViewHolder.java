/*
 * A list row that shows two location rows, A and B, and a switch icon between them. Tapping the
 * icon swaps the rows on screen by animating each one to the other's vertical position while the
 * icon turns half a circle. The three animators are kept in fields so a new tap can see whether a
 * swap is still running and ignore it. Tapping either row only writes a debug log, and the bound
 * data item is not used by this holder.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.smartydroid.android.starter.kit.widget.ForegroundRelativeLayout;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.ui.viewholder.data.ExChangeData;

public class ExChangeViewHolder extends EasyViewHolder<ExChangeData> implements View.OnClickListener {

    /**
     * Kept between taps so the icon's listener can test isRunning; they stay null until the first
     * swap.
     */
    private ObjectAnimator mObjectAnimatorA;
    private ObjectAnimator mObjectAnimatorB;
    private ObjectAnimator mObjectExChange;

    @Bind(R.id.img_position_a)
    ImageView mImgPositionA;
    @Bind(R.id.tv_position_a)
    TextView mTvPositionA;
    @Bind(R.id.item_position_a_container)
    ForegroundRelativeLayout mItemPositionAContainer;
    @Bind(R.id.img_position_b)
    ImageView mImgPositionB;
    @Bind(R.id.tv_position_b)
    TextView mTvPositionB;
    @Bind(R.id.item_position_b_container)
    ForegroundRelativeLayout mItemPositionBContainer;
    @Bind(R.id.iv_main_location_change)
    ImageView mIvMainLocationChange;

    /**
     * Both Y values are read again at the start of each swap, never carried over from earlier
     * taps.
     */
    private float positionAY;
    private float positionBY;

    public ExChangeViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.view_item_replace_location);
        setBackground();
        // Binding has to come before the listeners below, because it is what fills the view fields
        // they use.
        ButterKnife.bind(this, itemView);

        // Swap the two location rows and rotate the switch icon, unless a swap is still animating
        mIvMainLocationChange.setOnClickListener(view -> {
            if ((mObjectAnimatorA != null && mObjectAnimatorA.isRunning())
                    || (mObjectAnimatorB != null && mObjectAnimatorB.isRunning())
                            || (mObjectExChange != null && mObjectExChange.isRunning())) {
            } else {
                // With A at Y 0 and B at Y 120, A animates to 120 and B to 0; the next tap reads
                // the swapped values and moves them back.
                positionAY = mItemPositionAContainer.getY();
                positionBY = mItemPositionBContainer.getY();
                mObjectAnimatorA = ObjectAnimator.ofFloat(mItemPositionAContainer, "Y", positionBY);
                mObjectAnimatorB = ObjectAnimator.ofFloat(mItemPositionBContainer, "Y", positionAY);
                // The rotation always starts from 0, so the icon snaps back before each new half
                // turn rather than adding to the earlier angle.
                mObjectExChange = ObjectAnimator.ofFloat(mIvMainLocationChange, "rotation", 0f, 180f);
                mObjectAnimatorA.start();
                mObjectAnimatorB.start();
                mObjectExChange.start();
            }
        });
        mItemPositionAContainer.setOnClickListener(view -> Log.d("mItemPositionAContainer", "mItemPositionAContainer"));
        mItemPositionBContainer.setOnClickListener(view -> Log.d("mItemPositionBContainer", "mItemPositionBContainer"));

    }

    private void setBackground() {
        itemView.setBackgroundResource(R.drawable.list_selector_white);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void bindTo(int position, ExChangeData exChangeData) {

    }
}
