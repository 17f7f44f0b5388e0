/*
 * Names three kinds of move between list items and placeholders.
 */
package unnamed

enum class PlaceholderMoveType {
    ITEM_TO_PLACEHOLDER,
    PLACEHOLDER_TO_ITEM,
    PLACEHOLDER_POSITION_CHANGE
}
