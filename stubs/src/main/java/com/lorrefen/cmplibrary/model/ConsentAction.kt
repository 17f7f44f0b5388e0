// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model

import com.lorrefen.cmplibrary.model.exposed.ActionType

/**
 * The button the user pressed in the consent view, passed to `SpClient.onAction`: its
 * [actionType], and [customActionId] for a publisher-defined button (such as
 * "REFUSE_AND_SUBSCRIBE"), else null.
 */
class ConsentAction(val actionType: ActionType, val customActionId: String? = null)
