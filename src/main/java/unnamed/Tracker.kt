package unnamed

/** A screen's tracker: its name, title and page, the same thing as a ContactRequest. */
typealias Tracker = ContactRequest
