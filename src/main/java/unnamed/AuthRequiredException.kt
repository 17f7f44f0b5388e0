/*
 * Throwables for actions needing login, with one not-logged-in singleton case.
 */
package unnamed

abstract class AuthRequiredException : Throwable("Vous devez vous connectez pour effectuer cette action") {
    object NotLoggedInException : AuthRequiredException()
}
