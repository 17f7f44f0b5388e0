package unnamed

import com.dev.voici.R
import com.torvito.android.api.pojo.LegalUserInfo
import java.lang.ref.WeakReference

class LegalsListenerForwarder(
        private val fragment: LegalsFragment,
        private val delegate: WeakReference<LegalsListener>

) : LegalsListener {


    /**
     * The view model records acceptance even if the weakly held delegate is gone.
     */
    override fun onLegalsAccepted(userInfo: LegalUserInfo) {
        fragment.viewModel.acceptLegals(userInfo)
        delegate.get()?.onLegalsAccepted(userInfo)
    }

    /**
     * On failure the session is logged out first; the snackbar appears only while the fragment
     * still has a view.
     */
    override fun onLegalsError(userInfo: LegalUserInfo?) {
        fragment.viewModel.sdk.logout()
        fragment.view?.let {
            SnackbarHelper.showSnackbar(fragment, it, R.string.pmc_user_should_validate_legals)
        }
        delegate.get()?.onLegalsError(userInfo)

    }


}
