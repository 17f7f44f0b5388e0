package unnamed

/**
 * Builds the my stars space's data controller: the space sets its [module] (its host and itself),
 * then reads it back with the providers of [appComponent] that its view models need.
 */
class MyStarsComponentBuilder(val appComponent: AppComponent2) {
    /** The space's host and view; set by the space before the controller is built. */
    lateinit var module: MyStarsModule
}
