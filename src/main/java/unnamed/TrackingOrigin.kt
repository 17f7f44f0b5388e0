package unnamed

/**
 * Where an account action (sign-in, newsletters) was started from, as written at the end of
 * the tracking tag of a [ShareTarget] built by [InfoConnectionContext.create].
 *
 * [DEFAULT] (the home screen's profile button and newsletters link) adds no code: the tag ends
 * with an empty slot. [SETTINGS] (the settings screen's connection switch) ends it with its name.
 */
enum class TrackingOrigin(val code: String?) {
    DEFAULT(null),
    SETTINGS("SETTINGS")
}
