/*
 * Picks the MediaEvent type from ids 1 to 5; any other id gives "apiready".
 */
package unnamed

class PlayerEvent2(
        name: String,
        id: Int
) : MediaEvent(if (id == 1) "gesture_start" else if (id == 2) "menu_did_hide" else if (id == 3) "share_requested" else if (id == 4) "videochange" else if (id == 5) "watch_later_requested" else "apiready", name) {

}
