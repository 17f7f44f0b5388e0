package unnamed

/** The data controller an MVP activity hosts; the activity bases' name for DiComponent. */
typealias MvpContract = DiComponent
