package unnamed

import androidx.activity.result.ActivityResultLauncher

/**
 * View of the Home screen as its data controller sees it: the consent launcher, the rate prompt
 * and the update snackbar.
 */
interface NewsOfTagView : ControllerFactory {
  var cmpActivityResultLauncher: ActivityResultLauncher<ConsentLauncher.Data>
  fun showRateDialog()
  fun showUpdateSnackbar()
}
