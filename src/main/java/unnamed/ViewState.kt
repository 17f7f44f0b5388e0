/*
 * Lists view states from IDLE and LOADING through DISPLAYED, CLOSED, ERROR or TIMEOUT.
 */
package unnamed

enum class ViewState {
	IDLE,
	LOADING,
	READY,
	DISPLAYED,
	CLOSED,
	ERROR,
	TIMEOUT
}
