package unnamed

import android.content.Intent

/**
 * True for the intents that carry a search query under "query": the system's search
 * (`android.intent.action.SEARCH`) and Google's (`com.google.android.gms.actions.SEARCH_ACTION`).
 */
fun Intent.isSearchIntent(): Boolean =
    action == Intent.ACTION_SEARCH || action == "com.google.android.gms.actions.SEARCH_ACTION"
