package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * One Tap could not start (no saved account, no Play services): the cause is logged and the
 * activity gets RESULT_OK with an empty intent, as a cancelled One Tap does; it finishes only when
 * the view model was asked to finish on cancel.
 */
public final class OneTapFailureListener implements OnFailureListener {
    private final SignInViewModel viewModel;
    private final Activity activity;

    public OneTapFailureListener(SignInViewModel viewModel, Activity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        AppLog.forest.logThrowable(e.getCause() != null ? e.getCause() : e);
        activity.setResult(Activity.RESULT_OK, new Intent());
        if (viewModel.finishOnCancel) {
            activity.finish();
        }
    }
}
