/*
 * Shows a change-password dialog for a token and starts an update through the activity's view
 * model once the new password is filled in, long enough and matched by the confirmation.
 * createDialog builds the dialog and wires its button handlers when it is shown. validateInputs
 * sets the field errors; when every check passes, it disables the form and hides the dialog. reset
 * drops the dialog, the editor listener and the callback, so a later validation launches no
 * update.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.Builder
import androidx.lifecycle.viewModelScope
import com.dev.voici.R
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch

internal class ChangePasswordDialog(
  context: Context,
  val token: String,
  listener: ActivityCallback
) : BaseDialog(context, R.layout.pmc_dialog_modify_password) {

  private val newPasswordEditText: EditText = view.findViewById(R.id.newPasswordET)
  private val newPasswordLayout: TextInputLayout = view.findViewById(R.id.newPasswordTIL)

  private val confirmPasswordEditText: EditText = view.findViewById(R.id.confirmNewPasswordET)
  private val confirmPasswordLayout: TextInputLayout = view.findViewById(R.id.confirmNewPasswordTIL)

  /**
   * Stored as a ChangePasswordCallback but cast back to ActivityCallback in validateInputs; reset
   * sets it to null, after which a passing validation launches nothing.
   */
  private var listener: ChangePasswordCallback? = listener

  init {
    // validateInputs reads this same minimum length again, so the info text and the length check
    // share one resource.
    val passwordSize = view.resources.getInteger(R.integer.pmc_password_minimum_size)
    view.findViewById<TextView>(R.id.passwordInfoTV)
      .text = view.context.getString(R.string.pmc_change_password_info, passwordSize)

    confirmPasswordEditText.setOnEditorActionListener(ChangePasswordEditorListener(this))
  }

  override fun createDialog(context: Context): AlertDialog {
    val builder = Builder(context)
    builder.setView(view)
    builder.setCancelable(true)
    builder.setPositiveButton(R.string.pmc_modify, null)
    builder.setNegativeButton(R.string.pmc_cancel, null)
    builder.setOnDismissListener(DismissListener(this))
    builder.setOnCancelListener(CancelListener(this))
    val dialog = builder.create()
    dialog.setOnShowListener(AlertDialogShowListener(dialog, this))
    return dialog
  }

  fun validateInputs() {
    // A null text counts as not empty here.
    val hasEmptyPassword = newPasswordEditText.text?.isEmpty() ?: false
    if (hasEmptyPassword) {
      newPasswordLayout.error = newPasswordEditText.context.getText(R.string.pmc_error_empty_password)
    } else {
      newPasswordLayout.error = null
    }

    var hasValidLength = false
    if (!hasEmptyPassword) {
      val passwordSize =
        newPasswordEditText.context.resources.getInteger(R.integer.pmc_password_minimum_size)

      // Example: with a minimum of 8, seven characters set the too-small error and skip the match
      // check, while eight or more clear the error and go on.
      if (newPasswordEditText.text!!.length < passwordSize) {
        newPasswordLayout.error = newPasswordEditText.context
          .getString(R.string.pmc_error_password_too_small, passwordSize)
      } else {
        hasValidLength = true
      }
    }

    if (hasValidLength) {
      newPasswordLayout.error = null
    }

    if (hasValidLength) {
      val areEquals = TextUtils.equals(newPasswordEditText.text, confirmPasswordEditText.text)

      if (areEquals) {
        newPasswordLayout.error = null
        confirmPasswordLayout.error = null
      } else {
        val messageText =
          newPasswordEditText.context.getString(R.string.pmc_error_not_the_same)
        newPasswordLayout.error = messageText
        confirmPasswordLayout.error = messageText
      }

      // Inside this branch this equals areEquals, since hasValidLength already implies a non-empty
      // password.
      val passwordAreTheSame = !hasEmptyPassword && hasValidLength && areEquals

      if (passwordAreTheSame) {
        // The inputs and both buttons stay disabled while the update runs. The dialog is then
        // hidden, not dismissed, so its dismiss listener does not fire here.
        setButtonsEnabled(false)

        listener?.let { listener ->
          val password = newPasswordEditText.text
          // This assumes the listener is an ActivityCallback whose activity is a
          // TorviToActivity. Anything else throws ClassCastException.
          val activity = (listener as ActivityCallback).activity as PmcBaseActivity
          val viewModel = activity.getPmcViewModel()
          viewModel.viewModelScope.launch(
            block = { viewModel.updatePassword(token, password, activity.intent.getParcelableExtra("SIGNUP_SERVICE")) }
          )

          dialog?.hide()
        }
      }
    }
  }

  internal fun setButtonsEnabled(enabled: Boolean) {
    newPasswordEditText.isEnabled = enabled
    confirmPasswordEditText.isEnabled = enabled
    dialog?.getButton(BUTTON_POSITIVE)?.isEnabled = enabled
    dialog?.getButton(BUTTON_NEGATIVE)?.isEnabled = enabled
  }

  override fun reset() {
    dialog = null
    confirmPasswordEditText.setOnEditorActionListener(null)
    listener = null
  }

  interface ChangePasswordCallback
}
