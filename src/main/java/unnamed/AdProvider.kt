package unnamed

import android.content.Context
import org.json.JSONObject

/**
 * One ad network plugged into the [AdsLoader] (PubMatic OpenWrap + GAM, Outbrain, ...). The
 * loader registers it under [key], lets it turn the `providerData` of each matching entry of
 * `ad/ads_configuration.json` into an [AdFactory], initialises it with the consent, and then
 * activates, pauses or resumes it as consent and app state change.
 */
interface AdProvider {

    /** The `providerId` the configuration entries use to name this provider. */
    val key: String

    /** Builds the factory for one configuration entry; throws on an entry it can't read. */
    fun parse(providerData: JSONObject): AdFactory

    /** Starts the network's SDK with the consents known at start and the debug/location flags. */
    fun initialize(
        context: Context,
        consent: PermissionStatus,
        defaultConsent: PermissionStatus,
        debugMode: Boolean,
        locationAllowed: Boolean
    )

    /** True once the provider can serve ads (initialised and not stopped). */
    fun isReady(): Boolean

    /** Lets the provider serve ads (consent decided). */
    fun activate()

    /** Stops the provider before a new initialisation replaces it. */
    fun deactivate()

    /** Holds loading while consent is undecided or ads are off: the provider stops serving. */
    fun pause() = deactivate()

    /** Loads again after [pause]: the provider serves again. */
    fun resume() = activate()

    /** Tells the provider that the user's consent changed, so it can pass it to its SDK. */
    fun onConsentUpdated()
}
