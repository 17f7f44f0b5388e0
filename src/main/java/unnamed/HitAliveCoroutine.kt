package unnamed

import androidx.fragment.app.FragmentActivity
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import java.io.IOException
import java.lang.ref.WeakReference

class HitAliveCoroutine(private val service: TorviToImpl,
                        private val activityRef: WeakReference<FragmentActivity>) {

    /** Sends the alive mutation with the auth token. When the returned session is not valid,
     * the legals check is run with the activity reference. Returns null when there is no token. */
    suspend fun hitAlive(): Unit? {
        try {
            // Without a token nothing is sent and null is returned, so callers can tell a skipped
            // call from a completed one.
            val token = service.authToken ?: return null
            val aliveResponse = service.graphClient.graphQLApi().postMessageSuspend(token,
                    GraphQLRequest("mutation alive { response: alive{message}}", "alive",
                            HashMap()))

            // Unsuccessful responses skip the session check entirely.
            if (aliveResponse.isSuccessful()) {
                if (!service.isSessionValid(aliveResponse.body())) {
                    service.scheduleLegalsCheck(activityRef)
                }
            }
        } catch (e: IOException) {
            // IOException is logged and swallowed; the method still returns Unit.
            PrismaLogger.logError(e, "hitAlive")
        }
        return Unit
    }
}
