/*
 * Finds the avatar and name views of an account header row by id and assigns them to the holder in
 * that order. unbind nulls both, so the holder keeps no reference to the views.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import tech.talberex.apps.android.ykxing.passengers.R;

public class AccountHeadViewHolder$$ViewBinder<T extends tech.talberex.apps.android.ykxing.passengers.ui.viewholder.AccountHeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id, or a view of another type, fails here with an error naming the field.
    view = finder.findRequiredView(source, R.id.item_user_avatar, "field 'mItemUserAvatar'");
    target.mItemUserAvatar = (CircleImageView) finder.castView(view, R.id.item_user_avatar, "field 'mItemUserAvatar'");
    view = finder.findRequiredView(source, R.id.item_user_name, "field 'mItemUserName'");
    target.mItemUserName = (TextView) finder.castView(view, R.id.item_user_name, "field 'mItemUserName'");
  }

  @Override public void unbind(T target) {
    target.mItemUserAvatar = null;
    target.mItemUserName = null;
  }
}
