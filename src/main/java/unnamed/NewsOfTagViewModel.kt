package unnamed

/** The tag list's view model, as the fragment's graph and its data loading name it. */
typealias NewsOfTagViewModel = NewsOfTagListViewModel
