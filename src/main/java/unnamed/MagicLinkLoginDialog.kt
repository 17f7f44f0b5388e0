package unnamed

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.dev.voici.R

/**
 * The magic-link email form in a dialog, which the account activity opens over its screen with an
 * email typed elsewhere: the same form as MagicLinkFragment (its layout and EmailFormPresenter:
 * the email check, the send button, the password sign-in button), titled [title] and prefilled
 * with [email]. The form's presenter, [emailForm], holds the typed email that the activity saves
 * with its state.
 */
class MagicLinkLoginDialog(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    activity: Activity,
    navigator: LoginLifecycleCallbacks?,
    viewModel: PmcViewModel,
    title: String?,
    email: CharSequence?
) : BaseDialog(context, R.layout.pmc_magic_link_fragment) {

    val emailForm = EmailFormPresenter(
        lifecycleOwner,
        EmailFormPresenter.FormViews(
            view.findViewById(R.id.title),
            view.findViewById(R.id.emailInputET),
            view.findViewById(R.id.emailInputTIL),
            view.findViewById(R.id.sendMagicLinkBtn),
            view.findViewById(R.id.connectWithPasswordBtn)
        ),
        null,
        activity,
        navigator,
        viewModel,
        title,
        email
    )

    override fun createDialog(context: Context): AlertDialog =
        AlertDialog.Builder(context).setView(view).create()
}
