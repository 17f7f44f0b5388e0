package unnamed

interface DefaultValues {
    /**
     * JvmField makes this a static field Java can read directly. It is always 0.
     */
    companion object {
        @JvmField
        val value: Int = 0
    }
}
