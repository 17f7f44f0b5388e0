/*
 * Forwards each PeopleState it receives to the owner's state sink.
 */
package unnamed

internal class StateConsumer(private val owner: PeopleDataSource) : Function1<PeopleState, Unit> {
    override fun invoke(people: PeopleState) {
        owner.stateSink.accept(people)
    }
}
