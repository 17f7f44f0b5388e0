package unnamed

internal class ContinuationCancelHandler (
	@JvmField val continuation: SuspendContinuationChainItem<*>
): BaseAdapterItem () {
	// Cancels the continuation with the job's cancellation, unless a reusable continuation postpones it
	override fun onCancelled (cause: Throwable?) {
		// Uses the job's own cancellation exception, not the cause passed in.
		val cause = job().cancellationException()
		val continuation = continuation
		if (!continuation.isResumed || !(continuation.delegate as DispatchedContinuation<*>).postponeCancellation(cause)) {
			continuation.cancel(cause)
			// Dispose only while still not resumed.
			if (!continuation.isResumed) continuation.dispose()
		}
	}

}
