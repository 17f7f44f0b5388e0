package unnamed

/**
 * The consent module that [DatabaseProvider] builds the app's [ConsentManager] from: its
 * `context` and `geolocPurposeId` are those of the consent launcher, which holds the CMP
 * settings of the app (the geoloc purpose among them), so the launcher is the module.
 */
typealias ConsentModule = ConsentLauncher
