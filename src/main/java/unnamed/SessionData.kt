package unnamed

/**
 * The data of a session, which a `SettingsHolder` (a first-commit file) keeps beside its
 * settings and replaces as sessions change.
 */
interface SessionData
