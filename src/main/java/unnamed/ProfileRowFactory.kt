/*
 * Acts as a function reference to the twelve-argument constructor of PersonInfo.Impl. invoke hands
 * its arguments, unchanged and in order, to that constructor, so the object serves wherever a
 * Function12 row mapper is expected.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.PersonInfo.Impl as PersonItemImpl

/**
 * Arity 12 and this JVM signature name the constructor: a long, five strings, a boolean, a
 * Boolean, two strings and two ints.
 */
object ProfileRowFactory : FunctionReferenceImpl(
    12,
    PersonItemImpl::class.java,
    "<init>",
    "<init>(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/Boolean;Ljava/lang/String;Ljava/lang/String;II)V",
    0
), Function12<Long, String, String?, String?, String?, String?, Boolean, Boolean?, String?, String?, Int, Int, Any?> {
    override fun invoke(ms: Long, titleNotification: String, pushEmailNotification: String?, repeatType: String?, repeatPadding: String?, name: String?, repeatInterval: Boolean, flag: Boolean?, text: String?, color: String?, number: Int, width: Int): PersonItemImpl {
        return PersonItemImpl(ms, titleNotification, pushEmailNotification, repeatType, repeatPadding, name, repeatInterval, flag, text, color, number, width)
    }

}
