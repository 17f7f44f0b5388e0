package unnamed

interface ResponseCallback {
    /**
     * Gets the person, whether it is a favorite, and the sign-in method used.
     */
    fun onResponse(person: PersonInfo, favorite: Boolean, signInMethod: SignInMethod)
}
