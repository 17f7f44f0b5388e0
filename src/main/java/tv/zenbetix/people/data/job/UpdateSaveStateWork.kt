/*
 * Background worker that sends locally pending favorite changes for people to the server and
 * updates each entry's saved state once the server accepts it. Factory holds the shared
 * dependencies and builds a new worker for each WorkerParameters. doWork runs only for a signed-in
 * user: it goes through dataSource.pendingFavorites, picks one of two GraphMessageApi calls per
 * entry and folds the results into one outcome. doWithResult runs each call synchronously and maps
 * status codes and exceptions to success, failure or retry.
 */
package tv.zenbetix.people.data.job

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torvito.android.api.pojo.Message
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphResponse
import java.io.IOException
import retrofit2.Call
import unnamed.ApiException
import unnamed.AppLog
import unnamed.GraphMessageApi
import unnamed.PeopleDataSource
import unnamed.PendingFavoritePeople
import unnamed.ResponseChecks
import unnamed.SignInController
import unnamed.WorkFactory

class UpdateSaveStateWork(
    context: Context,
    parameter: WorkerParameters,
    private val brand: String,
    private val accountController: SignInController,
    private val dataSource: PeopleDataSource,
    private val bookmarkApi: GraphMessageApi
) : Worker(context, parameter) {

    class Factory(
        private val accountController: SignInController,
        private val dataSource: PeopleDataSource,
        private val brand: String,
        private val bookmarkApi: GraphMessageApi
    ) : WorkFactory {

        override fun create(context: Context, params: WorkerParameters): UpdateSaveStateWork {
            return UpdateSaveStateWork(
                context,
                params,
                brand,
                accountController,
                dataSource,
                bookmarkApi
            )
        }
    }

    override fun doWork(): Result {
        // The result starts as success, and the fold below can only turn it into failure or retry.
        var localResult = Result.success()

        // When signed out nothing is sent, the work reports success and the pending entries are
        // left untouched.
        if (accountController.isLoggedIn) {
            dataSource.pendingFavorites().forEach { pendingFavoritePeople ->
                val itemResult = if (pendingFavoritePeople.userFavorites) {
                    val apiCall = bookmarkApi.fetchMessagesSince(
                        contentBrand = brand,
                        messageType = pendingFavoritePeople.followAction
                            ?: "follow:people",
                        metaNamespace = pendingFavoritePeople.bookmarkContentId
                            ?: pendingFavoritePeople.apiId,
                        metaKey = pendingFavoritePeople.path ?: "",
                        null
                    )

                    doWithResult(apiCall, pendingFavoritePeople)
                } else {
                    val apiCall = bookmarkApi.fetchMessages(
                        contentBrand = brand,
                        messageType = pendingFavoritePeople.followAction ?: "",
                        metaNamespace = pendingFavoritePeople.bookmarkContentId ?: ""
                    )

                    doWithResult(apiCall, pendingFavoritePeople)
                }
                // Retry wins and stays once seen; otherwise any failure replaces the running
                // result. Example: failure then success gives failure, and failure then retry
                // gives retry. Later entries are still sent after a failure.
                localResult = when {
                    itemResult is Result.Retry || localResult is Result.Retry -> Result.retry()
                    itemResult is Result.Failure -> itemResult
                    else -> localResult
                }
            }
        } else {
            localResult = Result.success()
        }

        return localResult
    }

    private fun doWithResult(
        apiCall: Call<GraphResponse<GraphData<Message>>>,
        favoritePeople: PendingFavoritePeople
    ): Result {
        return try {
            // execute blocks, which is acceptable here because a Worker's doWork runs on a
            // background thread.
            val response = apiCall.execute()
            return if (response.isSuccessful) {
                // Anything this check throws is handled by the catch blocks below, so the local
                // state is not updated.
                ResponseChecks.check(response)

                AppLog.forest.logDebug("doWithResult => run function for %s", apiCall.request().url)

                // The local entry is updated only on this path, after a successful response that
                // has passed the check.
                dataSource.updateSaveState(favoritePeople.apiId, favoritePeople.userFavorites)
                Result.success()
            } else {
                // The range is inclusive. For example, 404 and 500 give a permanent failure, while
                // 400, 3xx codes and 503 give a retry.
                if (response.code() in 401..500) {
                    AppLog.forest.logThrowableWithMessage(null, "doWithResult => error %s | %s", response.code(), apiCall.request().url)
                    Result.failure()
                } else {
                    AppLog.forest.logThrowableWithMessage(null, "doWithResult => error %s |%s", response.code(), apiCall.request().url)
                    Result.retry()
                }
            }
        } catch (e: ApiException) {
            AppLog.forest.logThrowableWithMessage(null, "doWithResult => error %s |%s", e.code, apiCall.request().url)
            // The same inclusive 401..500 rule is applied to the code carried by ApiException.
            if (e.code in 401..500) {
                Result.failure()
            } else {
                Result.retry()
            }
        } catch (e: IOException) {
            AppLog.forest.logThrowableWithMessage(e, "doWithResult")
            Result.retry()
        } catch (e: SecurityException) {
            AppLog.forest.logThrowableWithMessage(e, "doWithResult")
            Result.retry()
        } catch (e: Exception) {
            AppLog.forest.logThrowableWithMessage(e, "doWithResult => %s", apiCall.request().url)
            Result.failure()
        }
    }
}
