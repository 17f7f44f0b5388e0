/*
 * Bit-flag options: None is zero, the others are single bits; ALL holds every constant.
 */
package unnamed

import java.util.EnumSet

enum class SmartLoginOption(val value: Long) {
    None(0),
    Enabled(1L shl 0),
    RequireConfirm(1L shl 1),
    ;

    companion object {
        val ALL = EnumSet.allOf(SmartLoginOption::class.java)
    }
}
