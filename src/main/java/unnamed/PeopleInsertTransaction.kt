/*
 * Transaction body that saves each person and records their position, startIndex plus list index,
 * against their resource id in the people-rate table. A startIndex of 0 first clears that table,
 * so a batch starting at zero replaces earlier ordering.
 */
package unnamed

import com.squareup.sqldelight.TransactionWithoutReturn
import tv.zenbetix.people.data.network.pojo.People

internal class PeopleInsertTransaction(private val startIndex: Int,
                                       private val dao: PeopleRepositoryImpl,
                                       private val people: List<People>) : kotlin.jvm.functions.Function1<TransactionWithoutReturn, kotlin.Unit> {
    override fun invoke(tx: TransactionWithoutReturn) {
        if (startIndex == 0) {
            dao.database.peopleRateQueries.clear()
        }

        people.forEachIndexed { index, person ->
            dao.savePerson(person)
            dao.database.peopleRateQueries.insert(startIndex + index, person.resource.id)
        }
    }
}
