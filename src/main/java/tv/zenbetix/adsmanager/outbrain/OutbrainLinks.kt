package tv.zenbetix.adsmanager.outbrain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.outbrain.OBSDK.Entities.OBDisclosure
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain

/**
 * Opens this address with the app that handles it (the browser, or this app for the site's own
 * links). A context that is not an activity starts it as a new task.
 */
fun String.openBrowsableLink(context: Context) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this)).addCategory(Intent.CATEGORY_BROWSABLE)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/**
 * Opens the page of a paid recommendation's disclosure icon. A missing disclosure or page address
 * opens nothing.
 */
fun OutbrainAd.openOutbrainDisclosurePage(disclosure: OBDisclosure?) {
    disclosure?.clickUrl?.openBrowsableLink(context)
}

/**
 * Opens the page of a tapped recommendation, at the address that Outbrain gives for it (which
 * counts the click). A missing recommendation or address opens nothing.
 */
fun OutbrainAd.openOutbrainRecoPage(recommendation: OBRecommendation?) {
    recommendation?.let { Outbrain.getUrl(it) }?.openBrowsableLink(context)
}
