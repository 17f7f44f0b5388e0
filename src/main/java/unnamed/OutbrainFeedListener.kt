/*
 * Smart-feed listener that turns taps in the Outbrain feed into URL opens on the given activity. A
 * recommendation URL whose host equals the host_website_url string starts an ACTION_VIEW intent
 * directly. Every other recommendation URL, and the ad-choices, video and about URLs, goes through
 * DeeplinkBuilder.openUrl. A null recommendation, URL or string is ignored.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity

import com.dev.voici.R
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.SmartFeed.OBSmartFeedListener

class OutbrainFeedListener(context: FragmentActivity) : OBSmartFeedListener {

    private val activity: Activity = context

    override fun userTappedOnRecommendation(recommendation: OBRecommendation?) {
        recommendation?.let {
            Outbrain.getUrl(recommendation)?.let { url ->
                val uri = Uri.parse(url)
                // A URL with no host yields null here, which never equals the resource string, so
                // it takes the DeeplinkBuilder branch.
                if(uri.host == activity.getString(R.string.host_website_url)){
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } else {
                    DeeplinkBuilder.openUrl(activity, url)
                }
            }
        }
    }

    override fun userTappedOnAdChoicesIcon(s: String?) {
        s?.let {
            DeeplinkBuilder.openUrl(activity, it)
        }
    }

    override fun userTappedOnVideo(s: String?) {
        s?.let {
            DeeplinkBuilder.openUrl(activity, it)
        }
    }

    override fun userTappedOnAboutOutbrain() {
        Outbrain.getOutbrainAboutURL()?.let {
            DeeplinkBuilder.openUrl(activity, it)
        }
    }
}
