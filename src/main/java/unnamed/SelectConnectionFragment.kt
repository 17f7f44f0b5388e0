/*
 * Shows the account start screen with buttons to log in or create an account. onViewCreated looks
 * up the views by hand, builds the binding and wires the clicks, then fills the title, subtitle
 * and illustration from the fragment arguments. onDestroyView drops the binding. onResume passes
 * the activity to onFragmentCreate of sharedState when that state is set.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.dev.voici.R
import com.google.android.material.button.MaterialButton

class SelectConnectionFragment :
    CguFragment(R.layout.pmc_select_connection_fragment) {

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only the first, and is skipped while sharedState is null.
        sharedState?.run { onFragmentCreate(requireActivity()) }
    }

    /**
     * Set only between onViewCreated and onDestroyView, so the fragment holds no views after its
     * view is destroyed.
     */
    private var binding: SelectConnectionBinding? = null

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Local helper that fails with the resource name of the missing id. Its Nothing type lets
        // it follow the ?: operator.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // form and formLogoIV may be absent from the layout; each view below is required and
        // throws when missing.
        val form = findChildViewById(R.id.form, view) as LinearLayout?
        val formLogoIV = findChildViewById(R.id.formLogoIV, view) as ImageView?
        val goToCreateAccountBtn = findChildViewById(R.id.goToCreateAccountBtn, view) as MaterialButton?
            ?: missingView(R.id.goToCreateAccountBtn)
        val goToLoginBtn = findChildViewById(R.id.goToLoginBtn, view) as MaterialButton?
            ?: missingView(R.id.goToLoginBtn)
        val homeLogoIV = findChildViewById(R.id.homeLogoIV, view) as ImageView?
            ?: missingView(R.id.homeLogoIV)
        val subtitle = findChildViewById(R.id.subtitle, view) as AppCompatTextView?
            ?: missingView(R.id.subtitle)
        val title = findChildViewById(R.id.title, view) as AppCompatTextView?
            ?: missingView(R.id.title)

        val binding = SelectConnectionBinding(
            view,
            form,
            formLogoIV,
            goToCreateAccountBtn,
            goToLoginBtn,
            homeLogoIV,
            subtitle,
            title
        )
        // Each button hands its navigation call to setUI.
        goToLoginBtn.setOnClickListener { setUI { openLogin() } }
        goToCreateAccountBtn.setOnClickListener { setUI { openCreateAccount() } }
        // Stored only after every required view is found, so a failed lookup leaves the field
        // null.
        this.binding = binding

        // With no arguments, the layout's own texts and image stay.
        val arguments = arguments ?: return
        // Each key is applied only when present, so a caller may override any one of them alone.
        if (arguments.containsKey("WELCOME_TITLE"))
            (binding.title as AppCompatTextView?)?.text = arguments.getCharSequence("WELCOME_TITLE")
        if (arguments.containsKey("WELCOME_SUBTITLE"))
            (binding.subtitle as AppCompatTextView?)?.text = arguments.getCharSequence("WELCOME_SUBTITLE")
        if (arguments.containsKey("WELCOME_ILLUSTRATION"))
            // Android never uses 0 as a resource id, so a value of 0 calls applyCommonFlags on the
            // logo instead of setting an image.
            if (arguments.getInt("WELCOME_ILLUSTRATION") != NO_FLAGS)
                (binding.homeLogoIV as ImageView?)?.setImageResource(arguments.getInt("WELCOME_ILLUSTRATION"))
            else
                (binding.homeLogoIV as ImageView?)?.applyCommonFlags()
    }

    /**
     * Holds the 0 value that marks the case with no illustration.
     */
    private companion object {
        private const val NO_FLAGS = 0
    }
}
