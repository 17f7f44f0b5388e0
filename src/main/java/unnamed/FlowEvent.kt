/*
 * Two stateless singletons signal whether a flow is idle or busy.
 */
package unnamed

sealed class FlowEvent : ClassNameObject() {
    object Idle: FlowEvent()
    object Busy: FlowEvent()
}
