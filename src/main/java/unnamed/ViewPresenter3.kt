/*
 * Binds an ArticlesListener view to BasePresenter, passing an optional NetworkModule through.
 */
package unnamed

class ViewPresenter3(dr: NetworkModule?, view: ArticlesListener) : BasePresenter<ArticlesListener>(dr, view)
