/*
 * Four data kinds; each snake_case label is only a constructor parameter, so it is not kept.
 */
package unnamed

enum class DataCategory(value: String) {
    USER_DATA("user_data"),
    APP_DATA("app_data"),
    CUSTOM_DATA("custom_data"),
    CUSTOM_EVENTS("custom_events")
}
