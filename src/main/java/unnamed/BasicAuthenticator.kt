package unnamed

/**
 * The authenticator that [HttpLoggingConfigurer] adds to the debug client: OkHttp's answer to a
 * Basic challenge with the credentials that the platform's `java.net.Authenticator` gives for
 * the host (none set: the request is not retried).
 */
typealias BasicAuthenticator = okhttp3.internal.authenticator.JavaNetAuthenticator
