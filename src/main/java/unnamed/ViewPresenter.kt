package unnamed

/**
 * Adds only the person's id (the biography tab's); host and view wiring come from ControllerProvider.
 */
class ViewPresenter(
    host: FragmentHost,
    view: EventCallbackSource,
    val peopleId: String,
) : ControllerProvider<EventCallbackSource>(
    host,
    view,
)
