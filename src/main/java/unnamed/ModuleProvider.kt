package unnamed

import javax.inject.Provider

/**
 * Hands out a value of the tag list's [NewsOfTagModule], the one that [id] names (4: the tag).
 */
class ModuleProvider(
    private val module: NewsOfTagModule,
    private val id: Int
) : Provider<String> {

    override fun get(): String = when (id) {
        4 -> module.tag
        else -> throw AssertionError(id)
    }
}
