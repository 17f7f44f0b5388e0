package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * The view-model factory of a screen: each view-model class the screen may ask for maps to the
 * provider that builds it. Asking for a class that is not in the map is a programming error.
 */
class MapFactory(private val providers: Map<out Class<*>, Provider<*>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = providers[modelClass]
            ?: throw IllegalArgumentException("no view model provider for ${modelClass.name}")
        return modelClass.cast(provider.get())!!
    }
}
