/*
 * Shows a user's avatar in a detail header row. The constructor inflates the layout, binds the
 * avatar view and gives the row a default background. Each bindTo call then loads the user's image
 * URL into that view with Glide.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.User;

public class AccountHeadDetailViewHolder extends EasyViewHolder<User> {

    @Bind(R.id.item_user_detail_avatar)
    CircleImageView mItemUserAvatar;
    private Context mContext;

    public AccountHeadDetailViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_account_detail_head);
        ButterKnife.bind(this, itemView);
        mContext = context;
        setBackground();
    }

    @Override
    public void bindTo(int position, User source) {

        // Transition names exist only from API 21 on. Every bound avatar gets the same name, for
        // shared element transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mItemUserAvatar.setTransitionName("userAvatar");
        }
        // The placeholder shows while the image loads, and the same drawable stays if the load
        // fails.
        Glide.with(mContext)
                .load(source.url())
                .crossFade()
                .error(R.drawable.ic_placeholder_avatar)
                .placeholder(R.drawable.ic_placeholder_avatar)
                .into(mItemUserAvatar);
    }

    private void setBackground() {
        if (itemView.getBackground() == null) {
            itemView.setBackgroundResource(R.drawable.list_selector_white);
        }
    }
}
