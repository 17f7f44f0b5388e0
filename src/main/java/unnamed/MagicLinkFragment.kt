/*
 * Hosts an email form whose views drive an EmailFormPresenter built in onViewCreated. The back
 * callback is added in onAttach and removed in onDetach, so it spans the fragment's attachment
 * rather than its view. The presenter lives with the view: it is created in onViewCreated and
 * disposed in onDestroyView. Each onResume passes the current activity to the presenter's
 * navigator.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.Guideline
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class MagicLinkFragment : CguFragment(R.layout.pmc_magic_link_fragment) {

    /**
     * Null until onViewCreated runs; a new presenter replaces it each time the view is recreated.
     */
    var presenter: EmailFormPresenter? = null

    /**
     * Posts ReturnToSignup when the comeFromSignup argument is true and Back otherwise, including
     * when there are no arguments. It then disables itself, so later back presses are not handled
     * here.
     */
    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (arguments?.getBoolean("comeFromSignup") == true) {
                viewModelValue.postAction(SignupEvent.ReturnToSignup)
            } else {
                viewModelValue.postAction(SignupEvent.Back)
            }
            isEnabled = false
        }
    }

    /**
     * Kept as a single instance so that onDetach removes the same callback onAttach added.
     */
    val backPressedCallback = BackPressedCallback()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered without a lifecycle owner, so it stays active until the explicit remove in
        // onDetach.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.dispose()
    }

    override fun onDetach() {
        super.onDetach()
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        presenter?.run {
            // The activity may be null if the fragment is not attached when this runs.
            navigator?.onActivityStart(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each cast throws ClassCastException if the layout's view with that id has a different
        // type.
        val connectWithPasswordBtn = ViewFinder.find(R.id.connectWithPasswordBtn, view) as MaterialButton
        val connectWithPasswordDivider = ViewFinder.find(R.id.connectWithPasswordDivider, view) as Flow
        val emailInputET = ViewFinder.find(R.id.emailInputET, view) as TextInputEditText
        val emailInputTIL = ViewFinder.find(R.id.emailInputTIL, view) as TextInputLayout
        ViewFinder.find(R.id.endDiv, view)
        val formBottomBarrier = ViewFinder.find(R.id.formBottomBarrier, view) as Barrier
        val magicLinkIconIV = ViewFinder.find(R.id.magicLinkIconIV, view) as ImageView
        val pmcLogoIV = ViewFinder.find(R.id.pmcLogoIV, view) as ImageView
        val sendMagicLinkBtn = ViewFinder.find(R.id.sendMagicLinkBtn, view) as MaterialButton
        ViewFinder.find(R.id.startDiv, view)
        val text = ViewFinder.find(R.id.text, view) as AppCompatTextView
        val textDiv = ViewFinder.find(R.id.textDiv, view) as AppCompatTextView
        val title = ViewFinder.find(R.id.title, view) as AppCompatTextView
        val verticalMiddleGL = ViewFinder.find(R.id.verticalMiddleGL, view) as Guideline
        // errorMessage comes from the "Title" argument key and email from the "email" key; both
        // are null when no arguments are set.
        presenter = EmailFormPresenter(
            viewLifecycleOwner,
            EmailFormPresenter.FormViews(
                title,
                emailInputET,
                emailInputTIL,
                sendMagicLinkBtn,
                connectWithPasswordBtn,
            ),
            null,
            activity = requireActivity(),
            navigator = sharedState,
            pmcViewModel = viewModelValue,
            errorMessage = arguments?.getString("Title"),
            email = arguments?.getCharSequence("email")
        )
    }

}
