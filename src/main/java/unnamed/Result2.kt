/*
 * Models an optional string result; Success reports hasValue true even when its value is null.
 */
package unnamed

sealed class Result2(val hasValue: Boolean) {
    class Success(val value: String?) : Result2(true)
    object Empty : Result2(false)
}
