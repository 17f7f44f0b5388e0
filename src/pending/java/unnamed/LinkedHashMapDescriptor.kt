/*
 * Map descriptor fixed to the kotlin.collections.LinkedHashMap name, taking key and value
 * descriptors.
 */
package unnamed

class LinkedHashMapDescriptor(keyDesc: MemberSignature, valueDesc: MemberSignature) : MapDescriptor("kotlin.collections.LinkedHashMap", keyDesc, valueDesc)
