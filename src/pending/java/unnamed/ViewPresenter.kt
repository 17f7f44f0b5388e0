package unnamed

/**
 * Adds only a title; host and view wiring come from ControllerProvider.
 */
class ViewPresenter(
    host: FragmentHost,
    view: EventCallbackSource,
    val title: String,
) : ControllerProvider<EventCallbackSource>(
    host,
    view,
)
