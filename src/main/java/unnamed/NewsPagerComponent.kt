package unnamed

/**
 * The home news pager's component builder: the fragment sets its [module] (its host, view and
 * tracked screen) and builds its presenter from [appComponent]'s menu source and ads provider.
 */
class NewsPagerComponent(val appComponent: AppComponent2) {
    lateinit var module: ScreenTrackingPresenter
}
