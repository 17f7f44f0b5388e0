package unnamed

/**
 * View for news under one tag, with load-more and retry actions.
 */
interface NewsOfTagView : ControllerFactory {
  fun observeNews(): ResultLauncher<ConsentLauncher.ConsentData>
  fun onLoadMore()
  fun onRetry()
}
