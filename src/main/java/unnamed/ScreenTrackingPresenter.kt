/*
 * A ControllerProvider for a NewsPagerView that also keeps a ReminderState as trackedScreen.
 */
package unnamed

class ScreenTrackingPresenter(
    host: FragmentHost?,
    view: NewsPagerView,
    val trackedScreen: ReminderState
): ControllerProvider<NewsPagerView>(host, view)
