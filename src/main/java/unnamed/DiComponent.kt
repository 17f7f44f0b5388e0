package unnamed

import android.content.Intent
import android.os.Bundle

/**
 * A screen's data controller as its host sees it: the host forwards its state and results to it
 * and disposes it with the screen. Hosts call the `handle…` forms; controllers override the
 * plain ones, which do nothing unless a controller needs them.
 */
interface DiComponent {
    fun dispose()

    fun restoreState(savedInstanceState: Bundle?) {}

    fun onSaveState() {}

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {}

    fun handlePostCreate(savedInstanceState: Bundle?) = restoreState(savedInstanceState)

    fun handleSaveInstanceState() = onSaveState()

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult(requestCode, resultCode, data)
}
