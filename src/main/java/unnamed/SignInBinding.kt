package unnamed

import android.view.View
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dev.voici.R

/**
 * The views of the sign-in screen (`pmc_signin_fragment`), as view binding gives them: the
 * Facebook, Google, email and subscriber (PMS) sign-in buttons, the separator above the subscriber
 * button and the terms of use line. A layout variant may leave out any of them, so each is
 * optional.
 */
class SignInBinding private constructor(
    /** The screen's root view; sign-in errors are shown in a snackbar on it. */
    @JvmField val root: View,
    @JvmField val facebookLoginBtn: MaterialButton?,
    @JvmField val googleLoginBtn: MaterialButton?,
    @JvmField val emailLoginBtn: MaterialButton?,
    @JvmField val pmsLoginBtn: MaterialButton?,
    @JvmField val buttonPMSLoginSeparator: View?,
    @JvmField val cguInfoTV: TextView?,
) {
    companion object {
        /** The binding of the screen's view once it is inflated. */
        @JvmStatic
        fun bind(root: View): SignInBinding = SignInBinding(
            root,
            root.findViewById(R.id.facebookLoginBtn),
            root.findViewById(R.id.googleLoginBtn),
            root.findViewById(R.id.emailLoginBtn),
            root.findViewById(R.id.pmsLoginBtn),
            root.findViewById(R.id.buttonPMSLoginSeparator),
            root.findViewById(R.id.cguInfoTV),
        )
    }
}
