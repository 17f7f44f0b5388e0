package unnamed

/** The data controller a screen builds; the screens' name for DiComponent. */
typealias DataPresenter = DiComponent
