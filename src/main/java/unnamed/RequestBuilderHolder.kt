package unnamed

/**
 * A request builder with the request code to mark it with. `TypeBuilderConfigurator` (a
 * first-commit file) ORs [requestCode] into the builder's flag words and position, then puts the
 * builder back.
 */
class RequestBuilderHolder(var builder: Builder, val requestCode: Int) {

    /** The request being built: its first bounds' flag words and its position flags. */
    class Builder(val firstBounds: Bounds) {
        var position: Int = 0
    }

    /** Flag words of a [Builder]'s first bounds. */
    class Bounds {
        var word1: Int = 0
        var word3: Int = 0
    }
}
