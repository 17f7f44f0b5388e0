package unnamed

/**
 * Builds the splash screen's part of the graph: the screen sets its [module], then reads the
 * app-wide providers from [appComponent].
 */
class SplashComponent(val appComponent: AppComponent2) {
    lateinit var module: ComponentModule
}
