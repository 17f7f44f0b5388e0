/*
 * An abstract base whose kotlinx serializer is the mt1 object, for both the annotation and
 * serializer().
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = mt1::class)
abstract class et1 {

    companion object {
        fun serializer(): KSerializer<et1> = mt1
    }
}
