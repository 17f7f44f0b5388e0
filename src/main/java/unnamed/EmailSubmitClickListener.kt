package unnamed

import android.view.View

/**
 * The email form's submit button: the typed email goes on to the sign-in by a link sent by email
 * ([SignupEvent.EmailWithMagicLink]); the form's other button leads to the password sign-in.
 */
class EmailSubmitClickListener(private val presenter: EmailFormPresenter) : View.OnClickListener {
    override fun onClick(view: View) {
        presenter.pmcViewModel.onEvent(SignupEvent.EmailWithMagicLink(presenter.views?.emailInput?.text))
    }
}
