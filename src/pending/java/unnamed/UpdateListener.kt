package unnamed

/**
 * Receives each ConfigUpdate.
 */
interface UpdateListener {
  fun onUpdate(config: ConfigUpdate)
}
