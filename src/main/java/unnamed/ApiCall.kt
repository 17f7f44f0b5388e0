package unnamed

import retrofit2.Call

/**
 * The API call that the cancellation handlers ([CancelOnException], [JobCancelHandler]) cancel:
 * retrofit's [Call], as the awaiting coroutine's `invokeOnCancellation` cancels it (see `await`
 * in CallAwait.kt).
 */
typealias ApiCall = Call<*>
