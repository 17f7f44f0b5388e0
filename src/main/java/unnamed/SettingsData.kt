package unnamed

/**
 * Settings that a `SettingsHolder` (a first-commit file) keeps for good.
 */
interface SettingsData
