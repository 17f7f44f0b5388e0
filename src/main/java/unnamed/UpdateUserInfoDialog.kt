/*
 * Dialog for editing a user's first name, last name and nickname. Construction finds the three
 * text fields in the layout, fills them from the profile and keeps them in a binding. The Save
 * button reads the fields when it is clicked and hands them to the listener. Once reset drops the
 * binding and the listener, Save does nothing.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AlertDialog.Builder
import androidx.core.widget.NestedScrollView
import com.dev.voici.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torvito.android.api.pojo.UserProfile

class UpdateUserInfoDialog(
    context: Context,
    userProfile: UserProfile,
    private var listener: OnUserInfoSavedListener?) :
    BaseDialog(context, R.layout.pmc_dialog_update_userinfo) {

    interface OnUserInfoSavedListener {

        fun onSave(firstName: String, lastName: String, nickName: String)
    }

    /**
     * Null after reset; the Save handler checks it before reading the fields.
     */
    private  var binding: UpdateUserInfoBinding? = null

    init {
        bindViews(userProfile)
    }

    override fun createDialog(context: Context): AlertDialog {
        val builder = Builder(context)
        builder.setView(view)
        builder.setPositiveButton(R.string.pmc_save)
        {_,_->
            binding?.let { listener?.onSave(it.firstName.text.toString(), it.lastName.text.toString(), it.nickname.text.toString()) }
        }

        // Cancel has no handler and only closes the dialog.
        builder.setNegativeButton(R.string.pmc_cancel, null)

        return builder.create()
    }

    override fun reset() {
        dialog = null
        binding = null
        listener = null
    }

    private fun bindViews(proDetail: UserProfile) {

        val receiver = this

        val view = view

        // Builds the exception for an absent required view, naming its resource.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        var id = R.id.userFirstNameET
        val et_fn = receiver.view.findViewById<TextInputEditText>(id) ?: throw missingView(id)

        id = R.id.userFirstNameTIL
        // The input layouts are only checked to exist; they are not kept.
        receiver.view.findViewById<TextInputLayout>(id) ?: throw missingView(id)

        id = R.id.userLastNameET
        val et_ln = receiver.view.findViewById<TextInputEditText>(id) ?: throw missingView(id)

        id = R.id.userLastNameTIL
        receiver.view.findViewById<TextInputLayout>(id) ?: throw missingView(id)

        id = R.id.userNicknameET
        val et_nn = receiver.view.findViewById<TextInputEditText>(id) ?: throw missingView(id)

        id = R.id.userNicknameTIL
        receiver.view.findViewById<TextInputLayout>(id) ?: throw missingView(id)

        // The layout root is expected to be a NestedScrollView
        view as NestedScrollView

        receiver.binding = UpdateUserInfoBinding(et_fn, et_ln, et_nn)

        // The fields are filled after the binding is set, so Save returns the profile values
        // unless the user edits them.
        et_fn.setText(proDetail.firstName)
        receiver.binding?.lastName?.setText(proDetail.lastName)
        receiver.binding?.nickname?.setText(proDetail.nickname)
    }
}
