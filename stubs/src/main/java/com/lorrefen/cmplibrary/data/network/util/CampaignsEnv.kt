// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary.data.network.util

/**
 * Which campaigns the consent server serves: the staging ones (for testing a message) or the
 * public ones. The stand-in has no server and shows the same view for both.
 */
enum class CampaignsEnv {
    STAGE,
    PUBLIC
}
