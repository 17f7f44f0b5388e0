package unnamed

/**
 * Receives each associated slideshow that the user selects.
 */
interface UpdateListener {
  fun onUpdate(config: AssociatedSlideshow)
}
