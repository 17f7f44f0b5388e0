package unnamed

import tv.zenbetix.people.ui.account.LoginViewScreenViewHolder

/**
 * Reads dataPresenter on each call, so callers get the holder's current presenter.
 */
class HolderCallable(val holder:LoginViewScreenViewHolder) :()->LoginPresenter{
    override fun invoke(): LoginPresenter {
        return holder.dataPresenter
    }

}
