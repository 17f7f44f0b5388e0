package unnamed

/**
 * The action ids of [ViewActionListener]: each names the click that the listener runs on its
 * target.
 */
object ViewEvent {
    /** The "add a star" button of the my stars tutorial; the target is its stub's inflate listener. */
    const val ACTION_TUTORIAL_CLICKED = 6
}
