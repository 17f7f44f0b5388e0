/*
 * Collection descriptor whose serial name depends on kind: 0 names ArrayList, and any other value
 * names LinkedHashSet.
 */
package unnamed

class CollectionDescriptor(elementDesc: MemberSignature, private val kind: Int) :
    ElementCollectionDescriptor(elementDesc) {

    override fun serialName(): String = when (kind) {
        0 -> "kotlin.collections.ArrayList"
        else -> "kotlin.collections.LinkedHashSet"
    }
}
