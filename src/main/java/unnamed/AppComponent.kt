package unnamed

import android.content.Context
import javax.inject.Provider

/**
 * The app's dependency graph as the screens see it. The Application registers its one instance as
 * the system service [ComponentHolder.INJECTOR]; any context of the app reaches it through [appComponent].
 */
interface AppComponent {
    fun analyticsControllerProvider(): Provider<AnalyticsInitializer>
}

/** The graph of the app that [context] belongs to. */
fun appComponent(context: Context): AppComponent =
    context.applicationContext.getSystemService(ComponentHolder.INJECTOR) as AppComponent
