/*
 * Search field events: a text change keeps its text; submit, clear, focus and cancel are
 * singletons.
 */
package unnamed

import android.text.Editable

sealed class SearchEvent {
    class TextChangedEvent(text: Editable) : SearchEvent() {
        val text: CharSequence = text
    }
    object SubmitEvent : SearchEvent()
    object ClearEvent : SearchEvent()
    object FocusEvent : SearchEvent()
    object CancelEvent : SearchEvent()
}
