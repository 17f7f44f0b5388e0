package unnamed

import javax.inject.Provider

/**
 * Provides the media type of a star's news tab (its [ItemPresenter.position]: 0 news, 1 videos,
 * 2 slideshows); [binding] is the module's binding number, 1 for this value.
 */
class PresenterModuleProvider(private val presenter: ItemPresenter, binding: Int) : Provider<Int> {
    init {
        require(binding == 1) { "binding $binding is not the media type" }
    }

    override fun get(): Int = presenter.position
}
