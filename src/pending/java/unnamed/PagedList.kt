/*
 * Read-only list view over PagingStorage, with weakly held change callbacks and load state tracked
 * per load type. Size and get read straight from storage. setPosition checks the index, maps it to
 * a storage position and then notifies the subclass. dispatchInserted and dispatchRemoved notify
 * live callbacks over a snapshot copy. Subclasses supply contiguity, the last key, position
 * handling and load-state reporting.
 */
package unnamed

import java.lang.ref.WeakReference
import java.util.AbstractList

@Suppress("MemberVisibilityCanPrivate")
abstract class PagedList<T : Any>(
	open val pagingSource: PagingSource<*, T>,
	val coroutineScope: CoroutineScope,
	val notifyDispatcher: CoroutineDispatcher,
	val storage: PagingStorage<T>,
	val config: Config2,
) : AbstractList<T>() {

	/**
	 * Two pages plus the initial load. For example, pageSize 20 and initialLoadSize 60 give
	 * 2*20+60 = 100.
	 */
	val bufferSize = config.pageSize * 2 + config.initialLoadSize

	final override val size: Int get() = this.storage.size

	abstract val lastKey: Any?

	var retryRunnable: Runnable? = null

	/**
	 * Callbacks are held weakly so this list does not keep listeners alive. Cleared entries are
	 * pruned in addCallback.
	 */
	val callbacks = ArrayList<WeakReference<Callback>>()
	val pendingCallbacks = ArrayList<Any>()

	final override fun get(index: Int): T {
		return this.storage[index]
	}

	/**
	 * java.util.AbstractList's default removal throws UnsupportedOperationException. Marking it
	 * final keeps subclasses from allowing removal.
	 */
	final override fun removeAt(index: Int): T {
		return super.removeAt(index)
	}

	abstract fun computeContiguous(): Boolean

	abstract fun onPositionChanged(index: Int)

	abstract fun reportLoadStates(callback: (LoadType, LoadState) -> Unit)

	fun addCallback(callback: Callback) {
		// Dead references are pruned before each add. Adding the same callback twice stores it
		// twice, so it is notified twice.
		this.callbacks.removeAll(ClearedRefPredicate)
		this.callbacks.add(WeakReference(callback))
	}

	@Suppress("MemberVisibilityCanBePrivate")
	open val isContiguous: Boolean get() = this.computeContiguous()

	fun setPosition(index: Int) {
		// The valid range is 0 until size. With size 30, index 30 throws.
		if (index < 0 || index >= this.size) throw IndexOutOfBoundsException("Index: $index, Size: ${this.size}")

		// Maps the list index to a storage index by skipping leading placeholders, kept between the
		// first and last stored item. Example: 10 placeholders before, index 15 gives position 5.
		this.storage.position = (index - this.storage.placeholdersBefore).coerceAtMost(this.storage.storageCount - 1).coerceAtLeast(0)
		// The subclass receives the original list index, not the storage position.
		this.onPositionChanged(index)
	}

	open fun onLoadStateChanged(loadState: LoadState.Error) {
	}

	fun dispatchInserted(position: Int, count: Int) {
		// Zero-count changes are dropped, so callbacks hear only real changes.
		if (count == 0) return

		// Iterating a copy lets callbacks add further callbacks during dispatch. Collected
		// references are skipped.
		this.callbacks.toList()
			.forEach {
				val callback = it.get() ?: return@forEach
				callback.onInserted(position, count)
			}
	}

	fun dispatchRemoved(position: Int, count: Int) {
		if (count == 0) return

		// Same snapshot-and-skip dispatch as dispatchInserted.
		this.callbacks.toList()
			.forEach {
				val callback = it.get() ?: return@forEach
				callback.onRemoved(position, count)
			}
	}

	abstract class Callback {

		abstract fun onInserted(position: Int, count: Int)
		abstract fun onRemoved(position: Int, count: Int)
		abstract fun onChanged(position: Int, count: Int)
	}

	class Config2(
		val initialLoadSize: Int,
		val pageSize: Int,
		val maxSize: Int,
		val prefetchDistance: Int,
		val enablePlaceholders: Boolean,
	) {
		class Builder() {
			/**
			 * -1 marks the size as not yet set.
			 */
			var initialLoadSize: Int = -1
			var pageSize: Int = -1

			/**
			 * Fixed defaults: placeholders on and no size cap.
			 */
			val enablePlaceholders: Boolean = true
			val maxSize: Int = Int.MAX_VALUE
		}
	}

	abstract class PageConsumer<T> {

		abstract fun onPageResult(result: T)
	}

	abstract class LoadStates {

		/**
		 * All three load types start as incomplete and not loading.
		 */
		var refresh: LoadState = LoadState.NotLoading.Incomplete
		var prepend: LoadState = LoadState.NotLoading.Incomplete
		var append: LoadState = LoadState.NotLoading.Incomplete

		abstract fun onStateChanged(loadType: LoadType, loadState: LoadState)

		fun setState(loadType: LoadType, newState: LoadState) {
			when (loadType) {
				LoadType.REFRESH -> {
					// An equal state returns early, so onStateChanged fires only on a real change.
					// Setting refresh to its current value does nothing.
					if (this.refresh == newState) return

					this.refresh = newState
				}
				LoadType.PREPEND -> {
					if (this.prepend == newState) return

					this.prepend = newState
				}
				LoadType.APPEND -> {
					if (this.append == newState) return

					this.append = newState
				}
			}
			this.onStateChanged(loadType, newState)
		}
	}

	/**
	 * Used by addCallback to drop references whose callback has been collected.
	 */
	private object ClearedRefPredicate : Function1<WeakReference<*>, Boolean> {

		override fun invoke(it: WeakReference<*>): Boolean {
			return it.get() == null
		}
	}

	companion object {
		const val UNSET_INDEX = 0
	}
}
