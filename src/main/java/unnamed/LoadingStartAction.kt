/*
 * A no-argument action that marks the given state store as loading.
 */
package unnamed

class LoadingStartAction(val stateStore: StateStore<Any?, Any?>) : () -> Unit
{
	override fun invoke()
	{
		stateStore.setLoading(true)
	}
}
