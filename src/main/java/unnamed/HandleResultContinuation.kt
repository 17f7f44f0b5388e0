/*
 * Saves the given articles as one menu page for the job's source key, flagging whether it is page
 * zero.
 */
package unnamed

import tv.zenbetix.people.data.network.pojo.Article

class HandleResultContinuation(private val job: FetchFilteredNewsJob, private val articles: List<Article>) {
    fun invokeSuspend(`$result`: Any?) {
        with(job) {
            articleStore.saveMenuPage(sourceKey.id, articles, page == 0, page)
        }
    }
}
