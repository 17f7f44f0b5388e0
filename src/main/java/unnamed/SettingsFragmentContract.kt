package unnamed

/**
 * The settings screen as its data controller (SettingsFragmentDataController) sees it. The
 * controller only answers the screen's remote-config questions and asks nothing of the screen,
 * so the contract has no members of its own.
 */
interface SettingsFragmentContract
