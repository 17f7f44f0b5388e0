package unnamed

/**
 * The screens name the app's SharedPreferences wrapper `AppPreferences`; the wrapper itself is
 * [PreferenceController] (same members: `sharedPreferencesLazy`, `newsTextSizeOffset`, ...), so
 * both names stand for the one class.
 */
typealias AppPreferences = PreferenceController
