package unnamed

import android.view.View
import android.widget.ViewFlipper
import com.dev.voici.R
import tv.zenbetix.people.ui.view.StepProgressBar

/**
 * The views of the email sign-up (EmailSignupFragment, pmc_email_signup_fragment), as view
 * binding gives them: the step bar, the flipper that shows one page of the form at a time, and
 * the container under which each page's binding finds its views.
 */
class StepperBinding private constructor(
    val root: View,
    val progressStepper: StepProgressBar,
    val createAccountFormStepper: ViewFlipper,
    val formContainer: View
) {
    companion object {
        fun bind(view: View) = StepperBinding(
            view,
            view.findViewById(R.id.progressStepper),
            view.findViewById(R.id.createAccountFormStepper),
            view.findViewById(R.id.formContainer)
        )
    }
}
