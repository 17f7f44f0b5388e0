package tv.zenbetix.people.ui.home

import androidx.appcompat.app.ActionBar

/**
 * Sets up the action bar of Home each time a toolbar becomes it: Home is the root screen, so it
 * shows the title and no up arrow.
 */
fun ActionBar.setupDisplay() {
    setDisplayHomeAsUpEnabled(false)
    setDisplayShowTitleEnabled(true)
}
