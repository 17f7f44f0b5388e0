/*
 * Builds a login screen view holder for a view. It sets LoginScreenArgs on the app component's
 * login builder. It then creates a LoginViewBuilder from the builder's component and the args read
 * back from it.
 */
package unnamed

import android.content.Context
import android.view.View
import tv.zenbetix.people.ui.account.LoginViewScreenViewHolder

interface ViewHolderProvider {
    val rootView: View

    object LoginViewHolderFactory {
        @JvmStatic
        fun create(
            view: View,
            screenHost: NavigableView,
            db: ReminderState
        ): LoginViewScreenViewHolder {
            val context = view.context
            val builder = context.appComponent().loginScreenBuilder()
            val args = LoginScreenArgs(view, screenHost, db)
            // The component and args are read only after the args have been assigned.
            builder.args = args
            val currentArgs = builder.args
            val component = builder.component
            return LoginViewBuilder(component, currentArgs).viewHolder()
        }
    }
}
