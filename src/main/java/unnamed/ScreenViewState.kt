/*
 * Holds one screen's display state (title, subtitle, visibility, enabled flag, timestamp,
 * transition callbacks) along with its ScreenBinding view.
 */
package unnamed

import android.os.Bundle
import android.view.View

class ScreenViewState(
    view: View,
    screen: NavigableView,
    viewModelStore: Bundle?,

    val timestamp: Long,
    val title: String?,
    val isVisible: Boolean,
    val subtitle: String?,
    val isEnabled: Boolean,
    val transition: LoadCallbacks?
) : ScreenBinding<NavigableView>(viewModelStore, view, screen)
