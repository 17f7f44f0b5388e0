/*
 * Holds the newsletter screen's brand groups, subscription state and feed presence, and starts
 * loading them as soon as it is built.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NewsletterListViewModel(application: Application, val feedId: String?) :
    AndroidViewModel(application) {

    val brandGroups = LiveValue<List<BrandDataObject>>()
    val hasSubscribed = LiveValue<Boolean>()
    val feedPresent = LiveValue<Boolean>()

    init {
        // Runs on the IO dispatcher within viewModelScope, so the load is cancelled when the view
        // model is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            loadNewsletters(this@NewsletterListViewModel)
        }
    }
}
