package unnamed

/**
 * Receives a yes/no setting each time it changes, such as the newsletter opt-in that
 * BatchOptInNotifier copies to the push service.
 */
interface BooleanListener {

    /**
     * Called with the new value of the setting.
     */
    fun onChanged(value: Boolean)
}
