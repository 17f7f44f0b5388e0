// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.creation.delegate

import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.creation.SpCmpBuilder
import kotlin.reflect.KProperty

/**
 * Builds the consent library from [configure] on first use and keeps it: read directly with
 * [getValue] or as a property delegate (`by spConsentLibLazy { ... }`).
 */
class ConsentLibDelegate(private val configure: (SpCmpBuilder) -> Unit) {

    private val lib by lazy { SpCmpBuilder().also(configure).build() }

    fun getValue(): SpConsentLib = lib

    operator fun getValue(thisRef: Any?, property: KProperty<*>): SpConsentLib = lib
}
