/*
 * One shared function that returns its string argument unchanged.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object StringIdentityMapper : Lambda<String>(1), Function1<String, String> {
    override fun invoke(line: String) = line
}
