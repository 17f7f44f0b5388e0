package unnamed

/**
 * A screen as its data controller drives it: it shows its loading state and messages, and hands
 * its host the data controller ([getController]) that the host forwards its state to.
 */
interface BaseView : LoadingView, MessageView, DataHolder2<DiComponent> {

    fun getController(): DiComponent?

    override val data2: DiComponent?
        get() = getController()
}
