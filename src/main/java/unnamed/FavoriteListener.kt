package unnamed

/**
 * The screen that shows a [PeopleCardAdapter]'s star cards: the cards hand it their taps as a
 * [SelectionListener].
 */
typealias FavoriteListener = SelectionListener
