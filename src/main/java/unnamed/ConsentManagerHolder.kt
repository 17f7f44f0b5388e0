package unnamed

/**
 * Holds the app's one [ConsentManager], so that the consent screen, the consent message and the
 * component graph (DatabaseProvider) share the same listener on the consent preferences instead
 * of each making its own. Readers lock on this object while they create the missing instance.
 */
object ConsentManagerHolder {

    @Volatile
    var instance: ConsentManager? = null
}
