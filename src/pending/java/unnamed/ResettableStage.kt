package unnamed

interface ResettableStage<R> : PlayerCallback<R> {
    val dispatcher: kb0

    /**
     * Produces another stage with the same result type R.
     */
    fun copy(): ResettableStage<R>
}
