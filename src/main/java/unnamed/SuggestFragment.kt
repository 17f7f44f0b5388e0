package unnamed

/**
 * FavoritesFragment's name for its suggestions tab: the grid of suggested stars to follow
 * ([MyStarsSuggestedFragment]).
 */
typealias SuggestFragment = MyStarsSuggestedFragment
