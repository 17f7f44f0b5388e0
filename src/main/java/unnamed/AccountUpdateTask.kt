package unnamed

import java.util.concurrent.Callable

/**
 * Follows ([follow] true) or unfollows [person] for a signed-in user: the choice is stored at once
 * as the person's pending favourite state, and the upload of pending follow changes to the account
 * is queued (UpdateSaveStateWork), which confirms it once sent.
 */
class AccountUpdateTask(
    private val viewModel: ProfileViewModel,
    private val person: PersonInfo,
    private val follow: Boolean
) : Callable<Unit> {

    override fun call() {
        viewModel.dataSource.saveUserFavorite(person.apiId, follow)
        viewModel.jobHandler.scheduleUpdate()
    }
}
