package unnamed

import androidx.lifecycle.ViewModel
import javax.inject.Provider

/**
 * The view-model provider of the tag list's graph: each call builds a new view model of the kind
 * [id] names (2: the tag's article list, [NewsOfTagListViewModel]).
 */
class TagViewModelProvider(
    private val tagProvider: Provider<String>,
    private val repositoryProvider: Provider<TagRepository>,
    private val id: Int
) : Provider<ViewModel> {

    override fun get(): ViewModel = when (id) {
        2 -> NewsOfTagListViewModel(tagProvider.get(), repositoryProvider.get())
        else -> throw AssertionError(id)
    }
}
