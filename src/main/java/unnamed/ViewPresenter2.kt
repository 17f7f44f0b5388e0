/*
 * BasePresenter specialised to NewsOfTagView; it only forwards the model and view to the base
 * constructor.
 */
package unnamed

class ViewPresenter2(model: NetworkModule, view: NewsOfTagView) : BasePresenter<NewsOfTagView>(model, view)
