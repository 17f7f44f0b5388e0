package unnamed

interface ResponseCallback {
    /**
     * Gets the person, whether it is to be followed, and where the follow request comes from
     * (the tracking target of the sign-in prompt, if one shows).
     */
    fun onResponse(person: PersonInfo, favorite: Boolean, signInMethod: ShareTarget?)
}
