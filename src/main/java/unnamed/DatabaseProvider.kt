/*
 * Supplies the ConsentManager kept in ConsentManagerHolder, built from this module's context and
 * geoloc purpose id.
 */
package unnamed

class DatabaseProvider(private val module: ConsentModule) : () -> ConsentManager {
    override fun invoke(): ConsentManager {
        val context = module.context
        val geolocPurposeId = module.geolocPurposeId
        // Creates the shared instance once and reuses it afterwards.
        synchronized(ConsentManagerHolder) {
            var manager = ConsentManagerHolder.instance
            // The check runs under the holder's lock, so two first calls at the same time build
            // only one manager. Once a manager exists, the values of a later module are ignored.
            if (manager == null) {
                manager = ConsentManager(context, geolocPurposeId)
                ConsentManagerHolder.instance = manager
            }
            return manager
        }
    }
}
