package unnamed

import javax.inject.Provider

/**
 * Provides the star's id of a star's news tab (its [ItemPresenter.peopleId]); [binding] is the
 * module's binding number, 2 for this value.
 */
class PresenterModuleFactory(private val presenter: ItemPresenter, binding: Int) : Provider<String> {
    init {
        require(binding == 2) { "binding $binding is not the star's id" }
    }

    override fun get(): String = presenter.peopleId
}
