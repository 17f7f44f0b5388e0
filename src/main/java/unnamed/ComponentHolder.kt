package unnamed

import android.content.Context
import android.text.TextUtils

/**
 * Static helpers that reach the component graph from any context of the app, and the small text
 * check that the screens ask of it.
 */
object ComponentHolder {
    /** The graph of the app that [context] belongs to; PeopleApplication serves it as a system service. */
    @JvmStatic
    fun from(context: Context): AppComponent2 = appComponent(context) as AppComponent2

    /** True when [text] holds at least one character. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !TextUtils.isEmpty(text)

    const val INJECTOR = "com.dev.voici.injector"
}

/** The app's graph, the one [ComponentHolder.from] returns, as the screens read it from a context. */
val Context.componentHolder: AppComponent2
    get() = ComponentHolder.from(this)

/** The app's graph, the one [ComponentHolder.from] returns. */
fun Context.appComponent(): AppComponent2 = ComponentHolder.from(this)
