package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

/**
 * The flow as a [LiveData], collected while the LiveData has an active observer (the lifecycle
 * library's `asLiveData`), so a screen observes a view model's flows with its lifecycle.
 */
fun <T> Flow<T>.toLiveData(): LiveData<T> = asLiveData()
