/*
 * Returns a NewsletterListViewModel built from application and key for any requested class, cast
 * unchecked to T.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AppViewModelFactory(val application: Application, val key: String) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NewsletterListViewModel(application, key) as T
    }
}
