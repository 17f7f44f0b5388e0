package unnamed

import android.content.Context
import javax.inject.Provider

/**
 * Provider of the tag list's [TagRepository], built from the app graph's context, content API,
 * article cache and dispatchers; [create] is how the tag list's graph makes one.
 */
class TagRepositoryFactory(
    private val contextProvider: Provider<Context>,
    private val apiProvider: Provider<ContentApi>,
    private val newsRepositoryProvider: Provider<NewsDataSource>,
    private val schedulerProvider: Provider<CoroutineDispatchers>
) : Provider<TagRepository> {

    override fun get(): TagRepository =
        TagRepository(contextProvider.get(), apiProvider.get(), newsRepositoryProvider.get(), schedulerProvider.get())

    companion object {
        fun create(
            contextProvider: Provider<Context>,
            apiProvider: Provider<ContentApi>,
            newsRepositoryProvider: Provider<NewsDataSource>,
            schedulerProvider: Provider<CoroutineDispatchers>
        ): TagRepositoryFactory = TagRepositoryFactory(contextProvider, apiProvider, newsRepositoryProvider, schedulerProvider)
    }
}
