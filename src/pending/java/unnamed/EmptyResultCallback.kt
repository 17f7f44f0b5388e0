/*
 * Reports an empty success: emitEmptyResult completes the result channel with an empty value and
 * no other data.
 */
package unnamed

class EmptyResultCallback(resultSource: ResultChannel, emitAtStart: Boolean = false) : ResultCallbacks.Callback<Any, Any>(){
    private val resultChannel: ResultSource<Result.Success<Any>> = resultSource

    fun emitEmptyResult() {
        resultChannel.complete(Result.Success(EmptyValue, null, null))
    }
}
