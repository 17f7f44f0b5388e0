package unnamed

/**
 * MyStarsFragment's name for its one concrete screen, which holds the tab adapter and the
 * empty-state stub listener ([FavoritesFragment]).
 */
typealias MyStarsFragmentImpl = FavoritesFragment
