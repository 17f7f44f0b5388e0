package unnamed

/**
 * This has a single read-only property. Because it is a Set, it never holds duplicate strings.
 */
internal interface StringSetProvider {

    /*
     * Gets the set of strings from an object.
     *
     * @return the set of strings
     */
    val strings: Set<String>
}
