package unnamed

/** The tracking context of a shown screen: the screens' and the trackers' name for ContextTitleProvider. */
typealias ConsentRequest = ContextTitleProvider
