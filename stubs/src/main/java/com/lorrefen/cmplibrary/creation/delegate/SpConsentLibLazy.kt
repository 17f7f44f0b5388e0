// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.creation.delegate

import com.lorrefen.cmplibrary.creation.SpCmpBuilder

/**
 * Property delegate (`by spConsentLibLazy { ... }`) that builds the consent library on first
 * use, so that [configure] can read values the activity only sets in onCreate.
 */
fun spConsentLibLazy(configure: SpCmpBuilder.() -> Unit): ConsentLibDelegate = ConsentLibDelegate(configure)
