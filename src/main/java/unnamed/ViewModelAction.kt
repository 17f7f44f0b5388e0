package unnamed

import java.util.concurrent.Callable

/**
 * The account view model's first read, run off the main thread when it is created: the number of
 * stars the user follows, which [ProfileViewModel.retryCount] compares with the follow limit of
 * signed-out users.
 */
class ViewModelAction(private val viewModel: ProfileViewModel) : Callable<Unit> {

    override fun call() {
        viewModel.retryCount = viewModel.dataSource.favoriteCount()
    }
}
