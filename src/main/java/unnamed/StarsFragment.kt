package unnamed

/**
 * FavoritesFragment's name for the base of the my stars space: the tabs and pager over the
 * followed-stars count, with the empty-state tutorial ([MyStarsFragment]).
 */
typealias StarsFragment = MyStarsFragment
