/*
 * Function object that returns the presenter of the given login view holder. It reads the
 * presenter afresh on each call.
 */
package unnamed

import tv.zenbetix.people.ui.account.LoginViewScreenViewHolder
import tv.zenbetix.people.ui.account.screen.ScreenAccountLoginPresenter as LoginPresenter

class HolderCallable(val holder:LoginViewScreenViewHolder) :()->LoginPresenter{
    override fun invoke(): LoginPresenter {
        return holder.dataPresenter
    }

}
