/*
 * Click handler shared by two sign-in actions, with action choosing the behavior. Action 0 starts
 * a Facebook login. On a TV device it opens FacebookCodeTvActivity for a result unless a login is
 * already in progress, and on other devices it asks the view model to log in. In both cases it
 * then notifies the login callbacks if any are set. Any other action value reports an
 * other-options click to the event view model.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.torvito.android.api.LoginType;
import com.torvito.android.ui.social.FacebookCodeTvActivity;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final int action;
    public final PmcSignInFragment fragment;

    public FacebookLoginClickListener(PmcSignInFragment pmcSignInFragment, int i) {
        this.action = i;
        this.fragment = pmcSignInFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        PmcSignInFragment this$0 = this.fragment;
        switch (i) {
            case 0:
                int i2 = PmcSignInFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(this$0, "");
                androidx.fragment.app.FragmentActivity loginActivity = this$0.requireActivity();
                Intrinsics.checkNotNullExpressionValue(loginActivity, "requireActivity()");
                if (CoroutineUtils.isTvDevice(loginActivity)) {
                    SocialLoginViewModel viewModel2 = this$0.getViewModel2();
                    ComponentActivity requireActivity = this$0.getActivity();
                    // The in-progress flag stops repeated clicks from opening a second activity.
                    // Any previous login result is cleared before the new attempt starts.
                    if (!viewModel2.isLoginInProgress) {
                        viewModel2.clearLoginResult();
                        viewModel2.isLoginInProgress = true;
                        // The result comes back to the activity's onActivityResult under this
                        // request code.
                        requireActivity.startActivityForResult(new Intent(requireActivity, FacebookCodeTvActivity.class), 12345);
                    }
                } else {
                    this$0.getViewModel2().loginWithFacebook(this$0.getActivity());
                }
                // Runs even when the TV branch skipped starting a login because one was already in
                // progress.
                LoginLifecycleCallbacks callbacks = this$0.getLoginCallbacks();
                if (callbacks != null) {
                    androidx.fragment.app.FragmentActivity requireActivity2 = this$0.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                    callbacks.onLoginStarted(requireActivity2, LoginType.Facebook);
                    return;
                }
                return;
            default:
                int i3 = PmcSignInFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(this$0, "");
                this$0.getEventViewModel().onEvent(new SignupEvent.OtherOptionClicked());
                return;
        }
    }
}
