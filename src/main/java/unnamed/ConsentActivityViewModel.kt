package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * View model of the consent screen: keeps the [consentManager] that stores the user's answer
 * across configuration changes of the activity.
 */
class ConsentActivityViewModel(val consentManager: ConsentManager) : ViewModel() {

    /** Creates the view model around the shared [consentManager]. */
    class Factory(private val consentManager: ConsentManager) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ConsentActivityViewModel(consentManager) as T
    }
}
