/*
 * Shows a user's avatar and display name in an account header row. The constructor inflates the
 * layout, keeps the context for Glide, binds the views and sets a default background. bindTo then
 * loads the image URL and picks the name label.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import support.ui.adapters.EasyViewHolder;

import tech.talberex.apps.android.ykxing.passengers.R;
import tech.talberex.apps.android.ykxing.passengers.model.User;

public class AccountHeadViewHolder extends EasyViewHolder<User> {

    private Context mContext;

    @Bind(R.id.item_user_avatar)
    CircleImageView mItemUserAvatar;
    @Bind(R.id.item_user_name)
    TextView mItemUserName;

    public AccountHeadViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_account_head);
        mContext = context;
        ButterKnife.bind(this, itemView);
        setBackground();
    }

    @Override
    public void bindTo(int position, User source) {
        Glide.with(mContext)
                .load(source.url())
                .crossFade()
                .error(R.drawable.ic_placeholder_avatar)
                .placeholder(R.drawable.ic_placeholder_avatar)
                .into(mItemUserAvatar);
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the mobile
        // number.
        if (TextUtils.isEmpty(source.nickname)) {
            mItemUserName.setText(source.mobile);
        } else {
            mItemUserName.setText(source.nickname);
        }
    }

    private void setBackground() {
        // Keeps a background the layout already set; only a row without one gets the white list
        // selector.
        if (itemView.getBackground() == null) {
            itemView.setBackgroundResource(R.drawable.list_selector_white);
        }
    }
}
