/*
 * Requests a password-reset token for the email. Loading is flagged before the call and cleared
 * afterwards along with the awaited result.
 */
package unnamed

suspend fun PmcViewModel.resetPasswordToken(email: String, callback: ShareTarget) {
    requestState.value = LoginEvents.Loading(true, null)

    val pk = torviTo.graphClient.graphQLApi().requestResetPasswordActionToken(email, callback).await()
    requestState.value = LoginEvents.Loading(false, pk)
}
