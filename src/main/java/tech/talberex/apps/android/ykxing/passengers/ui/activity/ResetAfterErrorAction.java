/*
 * Shows a server error's message in a SimpleHUD over the submit activity and, once the user
 * dismisses it, resets the activity's date and then the rest of its state.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import tech.talberex.apps.android.ykxing.passengers.api.ErrorAction;
import tech.talberex.apps.android.ykxing.passengers.api.ResponseError;

import work.wanghao.simplehud.SimpleHUD;

class ResetAfterErrorAction extends ErrorAction {
  final SubmitCarActivity activity;

  ResetAfterErrorAction(SubmitCarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(ResponseError responseError) {
    // The reset waits for the dismiss callback, so the form keeps its values while the message is
    // on screen.
    SimpleHUD.showErrorMessage(activity, responseError.message, new SimpleHUD.SimpleHUDCallback() {
      @Override
      public void onSimpleHUDDismissed() {
        onErrorDismissed();
      }
    });
  }

  final void onErrorDismissed(){
    activity.resetDate();
    activity.resetAll();
  }
}
