package tv.zenbetix.people

import androidx.work.Configuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.Analytics
import unnamed.AppComponent2
import unnamed.ComponentHolder
import unnamed.AppWorkerFactory

/**
 * The application as Android starts it from the manifest: onCreate builds the component graph,
 * serves it to every context, starts ads and analytics, and tags this launch with its page-hit id.
 */
@RunWith(RobolectricTestRunner::class)
class PeopleApplicationTest {

    @Test
    fun startBuildsTheGraphAndTagsTheLaunch() {
        val application = RuntimeEnvironment.getApplication() as PeopleApplication
        val graph = ComponentHolder.from(application)
        assertTrue(graph is AppComponent2)
        assertTrue(application.dataComponent === graph)

        val pageHitId = application.pageHitId
        assertTrue(pageHitId, Regex("^voi_[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}_[0-9]{10}$").matches(pageHitId))
        assertEquals(pageHitId, Analytics.properties[29]!!.value)

        val configuration: Configuration = application.workManagerConfiguration
        assertTrue(configuration.workerFactory is AppWorkerFactory)
    }
}
