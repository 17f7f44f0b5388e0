package unnamed

/**
 * A ViewPresenter bound to ArticlesListener with no added behaviour.
 */
class ViewPresenter3(dr: NetworkModule?, view: ArticlesListener) : ViewPresenter<ArticlesListener>(dr, view)
