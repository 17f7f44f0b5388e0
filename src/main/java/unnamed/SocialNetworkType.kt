/*
 * Social networks whose toString returns their lowercase value, such as "facebook".
 */
package unnamed

enum class SocialNetworkType(private val value: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");

    override fun toString(): String {
        return value
    }
}
