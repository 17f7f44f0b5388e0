package unnamed

/**
 * Where a screen reports that it is shown: ReminderHelper hands it the screen's tracking context
 * once per resume.
 */
interface Logger2 {
    fun log(request: ConsentRequest?)
}
