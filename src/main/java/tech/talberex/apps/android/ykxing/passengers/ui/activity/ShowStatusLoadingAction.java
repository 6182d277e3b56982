package tech.talberex.apps.android.ykxing.passengers.ui.activity;

import rx.functions.Action0;

/**
 * No value is passed, so showStatusLoading gets only the signal that this step ran. It carries no
 * result.
 */
final class ShowStatusLoadingAction implements Action0 {
    private final SubmitCarActivity activity;

    private ShowStatusLoadingAction(SubmitCarActivity activity) {
        this.activity = activity;
    }

    private static Action0 get(SubmitCarActivity activity) {
        return new ShowStatusLoadingAction(activity);
    }

    public static Action0 create(SubmitCarActivity activity) {
        return new ShowStatusLoadingAction(activity);
    }

    @Override
    public void call() {
        this.activity.showStatusLoading();
    }
}
