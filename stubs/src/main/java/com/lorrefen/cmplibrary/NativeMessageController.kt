// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary

/**
 * Handle on a natively rendered consent message. The app only receives it in
 * [SpClient.onNativeMessageReady] and calls nothing on it; this stand-in never renders native
 * messages, so no instance is ever made.
 */
interface NativeMessageController
