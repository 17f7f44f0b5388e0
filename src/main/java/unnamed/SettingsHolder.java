/*
 * Pairs settings data that is fixed at construction with session data that can be replaced later.
 */
package unnamed;

public final class SettingsHolder {

    public final SettingsData settings;
    public SessionData session;

    public SettingsHolder(SettingsData settings) {
        this.settings = settings;
    }
}
