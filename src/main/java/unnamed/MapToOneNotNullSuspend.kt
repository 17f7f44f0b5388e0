package unnamed

import com.squareup.sqldelight.Query

// Runs the query and returns its single row
suspend inline fun <T : Any> Query<T>.mapToOneNotNullSuspend(): T {
    // Inline, so the query runs directly in the calling coroutine's context.
    return executeAsOne()
}
