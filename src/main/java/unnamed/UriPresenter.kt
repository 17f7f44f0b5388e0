/*
 * Presenter for a UriView, holding the Uri it was created for.
 */
package unnamed

import android.net.Uri

class UriPresenter(
    networkModule: NetworkModule,
    view: UriView,
    val uri: Uri
) : BasePresenter<UriView>(networkModule, view) {
}
