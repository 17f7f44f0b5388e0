/*
 * Shows and edits the signed-in user's account. The profile LiveData fills the email, name,
 * nickname and avatar views, and the request-state LiveData reports results of profile updates,
 * profile fetches and account deletion. Taps either post SignupEvent actions to the shared view
 * model or open confirmation dialogs whose positive buttons delete the account or log out. The
 * view binding exists only between onViewCreated and onDestroyView, so each observer re-reads it
 * and stops when it is null. Open delete and disconnect dialogs are saved as booleans in
 * onSaveInstanceState and reopened in onViewStateRestored.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.Builder
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import unnamed.CguDialog.LegalCallback
import unnamed.UpdateUserInfoDialog.OnUserInfoSavedListener
import com.dev.voici.R
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.GetProfile
import com.torvito.android.api.pojo.LegalUserInfo
import com.torvito.android.api.pojo.UserProfile
import com.torvito.android.api.pojo.reponse.GraphResponse

class ProfileSettingsFragment : CguFragment(R.layout.pmc_screen_user_profile), LegalCallback,
    OnUserInfoSavedListener {
    /**
     * Set in onViewCreated and cleared in onDestroyView; observers check it again on each emission
     * so they never write into a destroyed view hierarchy.
     */
    var binding: ProfileSettingsBinding? = null
    /**
     * Kept only so onSaveInstanceState can record whether the dialog is still showing.
     */
    var deleteAccountDialog: AlertDialog? = null
    var disconnectAccountDialog: AlertDialog? = null
    /**
     * Scoped to the activity, so it outlives this fragment; logout uses it for SDK sign-out and
     * the credentials client.
     */
    val signInViewModel: SignInViewModel by activityViewModels()
    private val viewModel get() = viewModelValue

    override fun onDestroyView() {
        // Cleared before super so nothing keeps the old views after the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ProfileSettingsBinding.bind(view)
        val binding = binding!!
        binding.modifyPasswordBtn.setOnClickListener {
            showModifyPasswordDialog()
        }

        // Without newsletters in the config, both the button and its divider are hidden and no
        // click listener is set.
        if (viewModel.torviTo.config.hasNewsletters()) {
            binding.showNewslettersBtn.setOnClickListener {
                viewModel.postAction(SignupEvent.Newsletters)
            }
        } else {
            binding.showNewslettersBtn.gone()
            binding.divider.gone()
        }

        binding.disconnectBtn.setOnClickListener {
            onDisconnectAccountClicked()
        }

        binding.deleteAccountBtn.setOnClickListener {
            showDeleteAccountDialog()
        }

        binding.userFirstNameLastNameET.setOnClickListener { showEditUserNamesDialog() }

        binding.userNicknameET.setOnClickListener { showEditUserNamesDialog() }

        viewModel.userProfile.observe(viewLifecycleOwner, Observer { userProfile ->
            val binding = this@ProfileSettingsFragment.binding ?: return@Observer
            // A null or EMPTY profile is shown as signed out: all text is cleared and the
            // placeholder avatar is used.
            if (userProfile == null || userProfile == UserProfile.EMPTY) {
                binding.userMailTV.text = null
                binding.userFirstNameLastNameET.text = null
                binding.userNicknameET.text = null
                binding.userPictureIV.setImageResource(R.drawable.pmc_ic_avatar_placeholder)
            } else {
                binding.userMailTV.text = userProfile.email
                // Joins the non-empty names with one space, e.g. "Ana" and "Lee" give "Ana Lee",
                // while only "Lee" gives "Lee" with no leading space.
                val userDisplayName = StringBuilder()
                val firstName = userProfile.firstName
                if (!TextUtils.isEmpty(firstName)) {
                    userDisplayName.append(firstName)
                }
                val lastName = userProfile.lastName
                if (!TextUtils.isEmpty(lastName)) {
                    if (userDisplayName.isNotEmpty()) {
                        userDisplayName.append(' ')
                    }
                    userDisplayName.append(lastName)
                }
                binding.userFirstNameLastNameET.setText(userDisplayName)
                // userNameTV is shown only when at least one name is non-empty, so it never shows
                // a blank name.
                val userNameDisplayed = userDisplayName.isNotEmpty()
                if (userNameDisplayed) {
                    // Shows the first name alone, falling back to the last name when the first
                    // name is null or empty.
                    val userName = if (!TextUtils.isEmpty(firstName)) firstName else lastName
                    binding.userNameTV.text = userName
                    binding.userNameTV.show()
                } else {
                    binding.userNameTV.gone()
                }
                val nickname = userProfile.nickname
                // An empty nickname leaves the field's current text unchanged instead of clearing
                // it.
                if (!TextUtils.isEmpty(nickname)) {
                    binding.userNicknameET.setText(nickname)
                }
            }
            // Checked on every profile emission; the password field and its button appear only for
            // Email or MagicLink logins.
            val showPasswordFields = viewModel.torviTo.loginType == LoginType.Email ||
                viewModel.torviTo.loginType == LoginType.MagicLink
            if (showPasswordFields) {
                binding.passwordTIL.show()
                binding.modifyPasswordBtn.show()
            } else {
                binding.passwordTIL.gone()
                binding.modifyPasswordBtn.gone()
            }
            // TextUtils.isEmpty treats null as empty, so a null profile or avatar falls to the
            // placeholder and the !! below runs only for a non-empty avatar; a null tokenStore
            // loads nothing.
            if (!TextUtils.isEmpty(userProfile?.avatar)) {
                val loginCallbacks =
                    TorviToImpl.getInstance(requireContext()).config.tokenStore
                loginCallbacks?.loadImageInto(userProfile!!.avatar!!, binding.userPictureIV)
            } else {
                binding.userPictureIV.setImageResource(R.drawable.pmc_ic_avatar_placeholder)
            }
        })

        viewModel.requestState.observe(viewLifecycleOwner, Observer { state ->
            if (state == null) return@Observer
            // A failed update shows a snackbar with the first reported error, if any, along with a
            // fallback message resource.
            if (state is LoginEvents.Update) {
                if (state.isCompleted() && !state.isSuccess()) {
                    val binding = this@ProfileSettingsFragment.binding ?: return@Observer
                    binding.root?.let { view ->
                        SnackbarHelper.showError(this@ProfileSettingsFragment, view,
                            state.errors()?.firstOrNull(),
                            R.string.pmc_error_unable_to_update_user_info)
                    }
                }
            } else if (state is LoginEvents.FetchProfile) {
                // Only finished fetches are handled; a failure shows a snackbar, and a success may
                // show the terms dialog.
                if (state.isCompleted()) {
                    if (!state.isSuccess()) {
                        val binding = this@ProfileSettingsFragment.binding ?: return@Observer
                        binding.root?.let { view ->
                            SnackbarHelper.showError(this@ProfileSettingsFragment, view,
                                state.errors()?.firstOrNull(),
                                R.string.pmc_error_profile_not_available)
                        }
                    } else {
                        // On success the response is cast to a profile graph response, and the
                        // terms dialog opens only when its legal block reports hasLegalInfo, with
                        // this fragment receiving the accept or refuse result.
                        state.getResponse()?.let { tLoginResponse ->
                            val profileResponse =
                                tLoginResponse.getOrNull() as GraphResponse<GetProfile>?
                            profileResponse?.data?.profile?.legal?.let {
                                if (it.hasLegalInfo()) {
                                    showCguDialog(requireContext(), it, this@ProfileSettingsFragment)
                                }
                            }
                        }
                    }
                }
            } else if (state is LoginEvents.DeleteAccount) {
                // Only a completed, successful deletion shows the confirmation toast and closes
                // the screen.
                if (state.isCompleted() && state.isSuccess()) {
                    val newToast = Toast.makeText(
                        activity,
                        R.string.pmc_account_deletion_successfull,
                        Toast.LENGTH_LONG
                    )
                    // Cancels any earlier toast held in toast so the new one appears at once
                    // instead of waiting in the queue.
                    toast?.cancel()
                    toast = newToast
                    newToast.show()
                    viewModel.postAction(SignupEvent.Close)
                }
            }
        })

        // Turns the terms-of-use text into links handled by this fragment.
        val cguInfoTV = view.findViewById<TextView>(R.id.cguInfoTV)
        SpanLinkHelper.linkAccountTermsOfUse(cguInfoTV, this)

        // Runs only on first creation, not after recreation; false is passed as-is to
        // refreshAccountDataIfNotAvailable.
        if (savedInstanceState == null) {
            viewModel.refreshAccountDataIfNotAvailable(false)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Flags written by onSaveInstanceState reopen the matching dialog or flow after
        // recreation.
        if (savedInstanceState != null && savedInstanceState.getBoolean(SAVE_STATE_SHOW_DELETE_ACCOUNT)) {
            showDeleteAccountDialog()
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean(SAVE_STATE_SHOW_UPDATE_PASSWORD)) {
            showModifyPasswordDialog()
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean(SAVE_STATE_SHOW_DISCONNECT_ACCOUNT)) {
            onDisconnectAccountClicked()
        }
        if (savedInstanceState != null && savedInstanceState.getBoolean(SAVE_STATE_SHOW_MODIFY_USER_NAMES)) {
            showEditUserNamesDialog()
        }
    }

    /**
     * Accepting the terms needs no further action here.
     */
    override fun onCguAccepted(info: LegalUserInfo) {}

    /**
     * Refusing the terms posts the Newsletters event.
     */
    override fun onCguRefused(info: LegalUserInfo) {
        viewModel.postAction(SignupEvent.Newsletters)
    }

    /**
     * Called by UpdateUserInfoDialog and passes the three values to the view model unchanged.
     */
    override fun onSave(firstName: String, lastName: String, nickname: String) {
        viewModel.updateUserInfo(firstName, lastName, nickname)
    }

    /**
     * The dialog reference is stored so its isShowing state can be saved; the positive button asks
     * the view model to delete the account.
     */
    fun showDeleteAccountDialog() {
        deleteAccountDialog = Builder(requireContext())
            .setTitle(R.string.pmc_delete_account_dialog_title)
            .setMessage(R.string.pmc_delete_account_dialog_message)
            .setPositiveButton(R.string.pmc_yes) { dialog, which ->
                viewModel.deleteAccount()
            }
            .setNegativeButton(R.string.pmc_no, null)
            .show()
    }

    fun onDisconnectAccountClicked() {
        // When confirmDisconnect is false, logout runs at once with no dialog.
        if (viewModel.confirmDisconnect) {
            disconnectAccountDialog = Builder(requireContext())
                .setTitle(R.string.pmc_disconnect_account_dialog_title)
                .setMessage(R.string.pmc_disconnect_account_dialog_message)
                .setPositiveButton(R.string.pmc_disconnect) { dialog, which ->
                    logout()
                }
                .setNegativeButton(R.string.pmc_cancel, null)
                .show()
        } else {
            logout()
        }
    }

    fun logout() {
        // Closes the screen first, then notifies the shared state, signs out of the SDKs, turns
        // off credential auto sign-in and finally logs out of torviTo.
        viewModel.postAction(SignupEvent.Close)
        sharedState?.onFragmentStop(requireActivity())
        signInViewModel.logOutSDKs2()
        PrismaLogger.logInfo("logout() called")
        signInViewModel.credentialsClient?.disableAutoSignIn()
        viewModel.torviTo.logout()
    }

    fun showModifyPasswordDialog() {
        // The email may be null when no profile has loaded yet; it is passed along as it is.
        val userProfile = viewModel.userProfile.value
        viewModel.postAction(SignupEvent.UpdatePasswordWithEmail(userProfile?.email))
    }

    fun showEditUserNamesDialog() {
        val userProfile = viewModel.userProfile.value
        // Does nothing until a profile is available, because the dialog is built from it.
        userProfile?.let { profile ->
            UpdateUserInfoDialog(requireContext(), profile, this).show()
        }
    }

    override fun onResume() {
        super.onResume()
        sharedState?.onFragmentPreDestroy(requireActivity())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // isShowing == true maps a missing dialog to false.
        outState.putBoolean(SAVE_STATE_SHOW_DELETE_ACCOUNT, deleteAccountDialog?.isShowing == true)
        outState.putBoolean(SAVE_STATE_SHOW_DISCONNECT_ACCOUNT, disconnectAccountDialog?.isShowing == true)
        // Always false, so the name editing dialog is never reopened after recreation.
        outState.putBoolean(SAVE_STATE_SHOW_MODIFY_USER_NAMES, false)
    }

    companion object {
        private const val SAVE_STATE_SHOW_DELETE_ACCOUNT = "SAVE_STATE_SHOW_DELETE_ACCOUNT"
        private const val SAVE_STATE_SHOW_DISCONNECT_ACCOUNT = "SAVE_STATE_SHOW_DISCONNECT_ACCOUNT"
        private const val SAVE_STATE_SHOW_UPDATE_PASSWORD = "SAVE_STATE_SHOW_UPDATE_PASSWORD"
        private const val SAVE_STATE_SHOW_MODIFY_USER_NAMES = "SAVE_STATE_SHOW_MODIFY_USER_NAMES"
    }
}
