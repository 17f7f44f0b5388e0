/*
 * Forwards each loaded list to the loader's list callback unchanged.
 */
package unnamed

class StarsListConsumer(val loader: ListLoader) : Function1<List<Any?>, Unit> {
    override fun invoke(list: List<Any?>) {
        loader.listCallback.onListLoaded(list)
    }
}
