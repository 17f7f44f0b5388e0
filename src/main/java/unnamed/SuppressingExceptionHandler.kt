package unnamed

import unnamed.SuppressedAdder as BaseExceptionHandler

/**
 * A [ExceptionHandler] that use [Throwable.addSuppressed] when possible (on SDK >= 19)
 */
open class SuppressingExceptionHandler : BaseExceptionHandler() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkVersion = SdkVersion.sdkInt
        // A null version means android.os.Build could not be read, as on a plain JVM, where
        // addSuppressed is available; below 19 the base handling is used.
        if (sdkVersion == null || sdkVersion >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        /**
         * The SDK version is stored as int or null
         */
        val sdkInt: Int? =
            runCatching {
                // Read by reflection so there is no compile-time need for android.os.Build; any
                // failure or a non-positive value gives null.
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
    }
}
