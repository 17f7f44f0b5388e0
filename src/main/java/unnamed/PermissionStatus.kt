package unnamed

/**
 * UNKNOWN and NOT_ANSWERED both count as undecided for isDecided.
 */
enum class PermissionStatus {
    UNKNOWN,
    NOT_ANSWERED,
    GRANTED,
    DECLINED;

    /** True once the request was either granted or declined. */
    val isDecided get() = (this == GRANTED || this == DECLINED)
}
