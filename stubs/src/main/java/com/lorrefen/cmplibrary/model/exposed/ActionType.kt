// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model.exposed

/**
 * Kind of button pressed in the consent view: the stand-in's view offers accept all and refuse
 * all; the app also checks SAVE_AND_EXIT, the privacy manager's save button.
 */
enum class ActionType {
    ACCEPT_ALL,
    REJECT_ALL,
    SAVE_AND_EXIT
}
