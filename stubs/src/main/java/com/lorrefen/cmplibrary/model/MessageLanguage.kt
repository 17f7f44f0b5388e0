// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.model

/**
 * Language of the consent message; [code] is the two-letter code written into the TC string.
 */
enum class MessageLanguage(val code: String) {
    FRENCH("FR")
}
