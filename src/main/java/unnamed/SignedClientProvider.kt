/*
 * Supplier that builds a new MediarithmicsTracker on each call, from the tracking credentials and
 * the name of the signed-in user.
 */
package unnamed

class SignedClientProvider(
    private val accountProvider: SignInController,
    private val credentials: TrackingCredentials
) : () -> MediarithmicsTracker {

    override fun invoke(): MediarithmicsTracker {
        val appId = credentials.appId
        val keyId = credentials.keyId
        val secretId = credentials.secretKey
        // The secret key, key id and app id go in that order. After them come the fixed service id
        // string, the user name and the remaining fixed options.
        return MediarithmicsTracker(
            MediarithmicsConfig(
                secretId,
                keyId,
                appId,
                "YOUR_SERVICE_ID",
                null,
                accountProvider.userName,
                null,
                false,
                5
            )
        )
    }
}
