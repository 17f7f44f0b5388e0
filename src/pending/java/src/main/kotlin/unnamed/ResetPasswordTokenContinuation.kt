package unnamed

/**
 * Shows loading, awaits the reset-token request, then clears loading with its result.
 */
suspend fun PmcViewModel.resetPasswordToken(email: String, callback: ShareTarget) {
    requestState.value = LoginEvents.Loading(true, null)

    val pk = CallAwaiter.await(sdk.api.requestResetPasswordActionToken(email, callback))
    requestState.value = LoginEvents.Loading(false, pk)
}
