/*
 * Two possible sources for the ad configuration: an asset with a fixed file path, or content that
 * carries nothing. Both variants compare by value, so any two instances of the same variant are
 * equal and hash alike.
 */
package unnamed

sealed class AdsSource {

    class Asset : AdsSource() {
        /**
         * The path is the same constant for every instance, so all Asset objects compare equal.
         */
        val filename: String = "ad/ads_configuration.json"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Asset) return false
            return filename == other.filename
        }

        override fun hashCode(): Int = filename.hashCode()

        override fun toString(): String = "Asset(filename=$filename)"
    }

    class Content : AdsSource() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Content
        }

        // The content is always null, so every instance shares one hash.
        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "Content(content=null)"
    }
}
