package net.elnovel.sdk

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.Keep
import java.io.IOException
import java.security.GeneralSecurityException
import unnamed.AlreadyInitializedException
import unnamed.CoroutineWorker
import unnamed.NotInitializedException
import unnamed.ElnovelSdk

/**
 * [Elnovel] entry point
 */
@Keep
interface Elnovel {
    @Keep
    fun send(page: String): Result<Boolean>

    @Keep
    fun send(page: String, counterExtranet: String): Result<Boolean>

    @Keep
    @Throws(IOException::class, GeneralSecurityException::class)
    fun init(context: Context, account: String): Result<Unit>

    @Keep
    fun isInit(): Boolean

    @Keep
    companion object: Elnovel {
        @Keep
        const val limiteStock = 500


        /**
         * Held in a static field, so init should get the application context, as its doc says.
         */
        @SuppressLint("StaticFieldLeak")
        @Keep
        @Volatile
        private lateinit var instance: ElnovelSdk

        private val executionQueue = CoroutineWorker()


        /**
         * Initialise [Elnovel] SDK on with the [Application.getApplicationContext] and [account]
         * @param context la application [Context]
         * @param account le Elnovel id account
         */
        @Keep
        @Throws(IOException::class, GeneralSecurityException::class)
        override fun init(context: Context, account: String): Result<Unit> {
            // A second call keeps the first instance and returns a failure instead of throwing.
            if (::instance.isInitialized) return Result.failure(AlreadyInitializedException)

            instance = ElnovelSdk(context, account)
            return Result.success(Unit)
        }

        /**
         * Send page value to your [tracking account]
         * @param page the page id
         */
        @Keep
        override fun send(page: String): Result<Boolean> {
            if (!::instance.isInitialized) return Result.failure(NotInitializedException)

            // The page is sent later on the queue, so success here means only that it was queued,
            // not delivered.
            executionQueue
                .enqueue(
                    block = { instance.sendPage(page) }
                )
            return Result.success(true)
        }

        /**
         * Send a page value to your [tracking account]
         * Send the page to an other account than the one initialized at
         * [Elnovel.init]
         * @param page the page id
         * @param counterExtranet the counter id
         */
        @Keep
        override fun send(page: String, counterExtranet: String): Result<Boolean> {
            // Same guard as the single-argument send: nothing is queued before init succeeds.
            if (!::instance.isInitialized) return Result.failure(NotInitializedException)

            executionQueue
                .enqueue(
                    block = { instance.sendPage(page, counterExtranet = counterExtranet) }
                )
            return Result.success(true)
        }

        /**
         * Check if [Elnovel] SDK is initialised
         */
        @Keep
        override fun isInit(): Boolean {
            // Turns true once init succeeds and never turns back.
            return ::instance.isInitialized
        }


    }
}
