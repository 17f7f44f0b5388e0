/*
 * Forwards the legal dialog's accept and refuse events for a CguFragment, updating the fragment's
 * view model first and then passing each event on to a weakly held delegate.
 */
package unnamed

import com.dev.voici.R
import com.torvito.android.api.pojo.LegalUserInfo
import java.lang.ref.WeakReference

class LegalsListenerForwarder(
        private val fragment: CguFragment,
        private val delegate: WeakReference<CguDialog.LegalCallback?>

) : CguDialog.LegalCallback {


    override fun onCguAccepted(userInfo: LegalUserInfo) {
        fragment.viewModelValue.acceptLegals(userInfo)
        // Once the delegate has been collected, get() yields null and the event stops here.
        delegate.get()?.onCguAccepted(userInfo)
    }

    override fun onCguRefused(userInfo: LegalUserInfo) {
        fragment.viewModelValue.torviTo.logout()
        // The snackbar shows only while the fragment still has a view.
        fragment.view?.let {
            SnackbarHelper.showSnackbar(fragment, it, R.string.pmc_user_should_validate_legals)
        }
        delegate.get()?.onCguRefused(userInfo)

    }


}
