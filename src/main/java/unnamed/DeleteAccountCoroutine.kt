package unnamed

import androidx.lifecycle.viewModelScope
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Deletes the signed-in user's account on the account server (mutation deleteAccount, with the
 * session's token), as the profile screen's "delete account" asks once confirmed. The request is
 * posted as [LoginEvents.DeleteAccount], running then with its answer; once the server has
 * deleted the account, the local session is closed as a log out does. Without a token nothing is
 * sent and the event carries no answer.
 */
fun PMCViewModel.deleteAccount() {
    viewModelScope.launch {
        requestState.postValue(LoginEvents.DeleteAccount(true, null))
        val token = withContext(Dispatchers.IO) { torviTo.authToken }
        val response = token?.let {
            torviTo.graphClient.graphQLApi()
                .postMessage(it, GraphQLRequest("mutation deleteAccount { response:deleteAccount { message } }", "deleteAccount", HashMap()))
                .await()
        }
        val deletion = LoginEvents.DeleteAccount(false, response)
        if (deletion.isSuccess()) {
            torviTo.logout()
        }
        requestState.postValue(deletion)
    }
}
