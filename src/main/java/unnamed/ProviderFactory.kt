package unnamed

import androidx.lifecycle.ViewModel
import javax.inject.Provider

/**
 * Builds one screen's view model from one provider of the graph; [id] says which view model
 * (2: the MenuViewModel of the menu sections, from the menu source).
 */
class ProviderFactory(
    private val source: Provider<*>,
    private val id: Int
) : Provider<ViewModel> {

    override fun get(): ViewModel = when (id) {
        2 -> MenuViewModel(source.get() as MenuSource)
        else -> throw AssertionError("no view model $id")
    }
}
