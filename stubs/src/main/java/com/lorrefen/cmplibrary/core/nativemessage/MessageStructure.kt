// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.core.nativemessage

/**
 * Content of a natively rendered consent message, received in
 * `SpClient.onNativeMessageReady`; the app reads none of it and this stand-in never sends one.
 */
class MessageStructure
