/*
 * Fragment base that owns at most one CGU dialog at a time and holds the snackbar and toast slots
 * required by SnackbarHelper. showCguDialog builds a dialog only when none is visible, and hands
 * it a LegalsListenerForwarder that holds the caller's callback through a weak reference. When
 * state is saved, whether the dialog was showing is stored under SHOW_CGU. When the view state is
 * restored, the dialog is reopened with null info and a null callback. onDestroyView dismisses the
 * snackbar, the toast and the dialog.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.google.android.material.snackbar.Snackbar
import com.torvito.android.api.pojo.LegalUserInfo

import java.lang.ref.WeakReference

open class CguFragment : Fragment, SnackbarHelper, LinkHandler {

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)
    constructor() : super()

    val sharedState: LoginLifecycleCallbacks?
        get() = TorviToImpl.getInstance(requireContext()).legalsClient
    var cguDialog: CguDialog? = null
        private set
    private val viewModel = activityViewModels<PmcViewModel>()
    val viewModelValue: PmcViewModel
        get() = viewModel.value
    fun showCguDialog(
        context: Context,
        info: LegalUserInfo?,
        legalCallback: CguDialog.LegalCallback?
    ) {
        // The check `!= true` also passes when cguDialog is null, so the first call always builds
        // a dialog, while a call made while it is visible does nothing.
        if (cguDialog?.isShowing != true) {
            //build
            val wr = WeakReference(legalCallback)
            val lcb = LegalsListenerForwarder(this, wr)
            cguDialog = CguDialog(context, this, info, lcb)
            //show
            cguDialog?.show()
        }
    }

    override var snackbar: Snackbar? = null

    override var toast: Toast? = null

    override fun onDestroyView() {
        super.onDestroyView()
        snackbar?.dismiss()
        toast?.cancel()
        cguDialog?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SHOW_CGU, cguDialog?.isShowing == true)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState?.getBoolean(SHOW_CGU) == true) {
            showCguDialog(requireContext(), null, null)
        }
    }

    companion object {
        private const val SHOW_CGU = "SHOW_CGU"
    }
}
