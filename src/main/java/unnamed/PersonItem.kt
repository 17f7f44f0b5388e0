package unnamed

/** A person associated with an article (its "stars"), as the database gives it. */
typealias PersonItem = PersonInfo
