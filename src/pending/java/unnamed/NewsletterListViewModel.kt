package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NewsletterListViewModel(application: Application, val mNId: String?) :
    AndroidViewModel(application) {

    val articles = LiveValue<List<BrandGroup>>()
    val isLoading = LiveValue<Boolean>()
    val hasError = LiveValue<Boolean>()

    /**
     * Loading starts once at construction on the IO dispatcher and is cancelled with
     * viewModelScope when the view model is cleared.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadNewslettersSuspend()
        }
    }
}
