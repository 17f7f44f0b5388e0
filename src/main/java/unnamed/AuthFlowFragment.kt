/*
 * Base fragment for a sign-up flow that takes flow options from its arguments, reacts to login
 * results and then posts the next navigation event. setFlowArguments stores the options, onCreate
 * reads the service back, and navigateNextStep reads the flow result and fast-connect flag each
 * time it runs. onViewCreated watches requestState: a successful Login saves the JWT and then
 * either shows the CGU dialog or moves the flow on at once. A failed Login shows a snackbar and
 * reports an error to the account response. The CGU dialog reports back through onCguAccepted and
 * onCguRefused.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import com.dev.voici.R
import com.torvito.android.api.pojo.LegalUserInfo
import com.torvito.android.api.pojo.TokenUserSignUp
import com.torvito.android.api.pojo.reponse.GraphData

/**
 * Para manejar el flux de inscripció
 */
abstract class AuthFlowFragment : CguFragment, CguDialog.LegalCallback {
    /**
     * Set in onCreate from "SIGNUP_SERVICE". It stays null when setFlowArguments got no service or
     * no arguments were set.
     */
    var signUpService: ShareTarget? = null

    constructor() : super()
    constructor(@LayoutRes viewId: Int) : super(viewId)

    /**
     * Accepting the terms moves the flow on, the same way as a sign-up that has no legal info.
     */
    override fun onCguAccepted(info: LegalUserInfo) {
        navigateNextStep()
    }

    override fun onCguRefused(info: LegalUserInfo) {
        viewModelValue.postAction(SignupEvent.CguRefused)
    }

    /**
     * Decideix quin esdeveniment enviar segons els arguments del flux
     */
    fun navigateNextStep() {
        // The checks run in a fixed order: a flow result comes before fast connect, and fast
        // connect before the default NextStep. So arguments that hold both FLOW_RESULT and
        // FAST_CONNECT true post FlowResult.
        if (ComponentHolder.hasText(arguments?.getString("FLOW_RESULT"))) {
            viewModelValue.postAction(SignupEvent.FlowResult)
        } else if (arguments?.getBoolean("FAST_CONNECT") == true) {
            viewModelValue.postAction(SignupEvent.FastConnect)
        } else {
            viewModelValue.postAction(SignupEvent.NextStep)
        }
    }

    /**
     * The keys must match the literals that navigateNextStep and onCreate read. Call it before
     * onCreate, or signUpService stays null. The service is stored only when it is non-null, and
     * FLOW_RESULT only when ComponentHolder.hasText accepts it.
     */
    fun setFlowArguments(service: ShareTarget?, flowResult: String?, isFastConnect: Boolean) {
        val arguments = Bundle(3).apply {
            putBoolean("FAST_CONNECT", isFastConnect)
            service?.let { putParcelable("SIGNUP_SERVICE", it) }
            if (ComponentHolder.hasText(flowResult)) {
                putString("FLOW_RESULT", flowResult)
            }
        }
        setArguments(arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        signUpService = arguments?.getParcelable("SIGNUP_SERVICE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelValue.requestState.observe(viewLifecycleOwner, Observer { result ->
            if (result is LoginEvents.Login) {
                if (result.isCompleted()) {
                    if (result.isSuccess()) {
                        val body = result.getResponse()?.getOrNull()
                        ((body?.data as? GraphData<*>)?.data as? TokenUserSignUp)?.run {
                            activity?.let {
                                // The token is saved before the legal check, so it is kept even if
                                // the user then refuses the CGU.
                                AccountAuthenticatorResult.saveToken(it, jwt)
                            }
                            // A null legals, or legals without legal info, moves the flow on at
                            // once. Otherwise the dialog decides, with this fragment as its
                            // callback.
                            legals?.let { legal ->
                                if (legal.hasLegalInfo()) {
                                    showCguDialog(requireContext(), legal, this@AuthFlowFragment)
                                } else {
                                    navigateNextStep()
                                }
                            } ?: navigateNextStep()
                        }
                    } else {
                        this@AuthFlowFragment.view?.run {
                            SnackbarHelper.showError(this@AuthFlowFragment, this, result.errors()?.firstOrNull(), R.string.pmc_error_default_message)
                        }
                        activity?.let { AccountAuthenticatorResult.accountResponse(it) }?.onError(4, "canceled")
                    }
                }
            }
        })
        // This runs on every view creation, after the observer has been registered.
        activity?.let { AccountAuthenticatorResult.accountResponse(it) }?.onRequestContinued()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
