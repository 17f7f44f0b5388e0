package unnamed;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * End of the silent Google sign-in tried for a saved Google credential. A signed-in account is
 * handled as any Google sign-in result. A failure that the user can't resolve clears the result
 * and deletes the saved credential, so it is not offered again; a resolvable one is left alone.
 */
public final class SilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {
    private final SignInViewModel viewModel;
    private final Credential credential;

    public SilentSignInListener(SignInViewModel viewModel, Credential credential) {
        this.viewModel = viewModel;
        this.credential = credential;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            viewModel.handleSignInResult2(task);
        } else if (!(task.getException() instanceof ResolvableApiException)) {
            viewModel.clearLoginResult();
            CredentialsClient credentialsClient = viewModel.credentialsClient;
            if (credentialsClient != null) {
                credentialsClient.delete(credential);
            }
        }
    }
}
