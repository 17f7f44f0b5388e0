package unnamed

/**
 * A screen contract that shows content, with no members of its own; `NewsletterListView` (a
 * first-commit file) extends it beside `BaseView`.
 */
interface ContentView
