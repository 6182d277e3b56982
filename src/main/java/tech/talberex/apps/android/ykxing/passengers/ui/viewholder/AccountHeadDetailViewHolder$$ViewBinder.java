/*
 * Looks up the avatar view of an account detail row by id and stores it in the holder's field.
 * unbind clears that field again.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tech.talberex.apps.android.ykxing.passengers.R;

public class AccountHeadDetailViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.AccountHeadDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field if the id is missing or the view is not a
    // CircleImageView.
    view = finder.findRequiredView(source, R.id.item_user_detail_avatar, "field 'mItemUserAvatar'");
    target.mItemUserAvatar = (CircleImageView) finder.castView(view, R.id.item_user_detail_avatar, "field 'mItemUserAvatar'");
  }

  @Override public void unbind(T target) {
    target.mItemUserAvatar = null;
  }
}
