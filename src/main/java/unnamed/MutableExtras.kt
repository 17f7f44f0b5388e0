package unnamed

/** Extras initialised with a copy of the entries of [initialExtras]. */
class MutableExtras(initialExtras: AttributeMap = AttributeMap.EmptyAttributeMap) : AttributeMap() {

    init {
        // Starts with the entries initialExtras holds at construction.
        values.putAll(initialExtras.values)
    }
}
