package unnamed

/**
 * What the associated people sheet's data controller is built from: the sheet's presenter
 * [module] (its host and itself), the sheet as the controller's view ([listener]) and the
 * [articleId] whose people it lists.
 */
class ArticleConfig(
    val module: NetworkModule,
    val listener: ControllerFactory,
    val articleId: String
)
