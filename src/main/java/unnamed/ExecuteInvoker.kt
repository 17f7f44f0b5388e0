/*
 * Function object that runs execute on the ConsentTask it is given.
 */
package unnamed

object ExecuteInvoker : Function1<ConsentTask, Unit> {

    override fun invoke(p0: ConsentTask) {
        p0.execute()
    }
}
