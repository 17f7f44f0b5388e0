package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton

/**
 * The views of the welcome screen of the account flow (`pmc_select_connection_fragment`), as
 * SelectConnectionFragment finds them: the optional form and its logo, the create-account and
 * sign-in buttons, the illustration, the subtitle and the title.
 */
class SelectConnectionBinding(
    @JvmField val root: View,
    @JvmField val form: LinearLayout?,
    @JvmField val formLogoIV: ImageView?,
    @JvmField val goToCreateAccountBtn: MaterialButton,
    @JvmField val goToLoginBtn: MaterialButton,
    @JvmField val homeLogoIV: ImageView,
    @JvmField val subtitle: AppCompatTextView,
    @JvmField val title: AppCompatTextView
)
