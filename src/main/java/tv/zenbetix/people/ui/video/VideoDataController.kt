/*
 * Wires the video screen's view model to its view and creates fullscreen player helpers for it. On
 * construction it fetches the view model, starts at most one load of the video id, and subscribes
 * view-side handlers to the video data, the associated-video list and the news item, all tied to
 * the activity's lifecycle. Autoplay needs both the remote config flag and the user preference.
 */
package tv.zenbetix.people.ui.video

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.distinctUntilChanged

import java.lang.ref.WeakReference
import java.util.Locale

import tv.zenbetix.android.mvp.controller.impl.DataController

import unnamed.AdvertProvider
import unnamed.AppPreferences
import unnamed.BooleanSource
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.RemoteConfig
import unnamed.VideoEventHandler
import unnamed.VideoItemConsumer
import unnamed.VideoListObserver
import unnamed.VideoPlayerController
import unnamed.VideoPlayerView
import unnamed.VideoViewModel

class VideoDataController(navigableView: NavigableView, factory: MapFactory,
                          val remoteConfig: RemoteConfig,
                          val preferenceController: AppPreferences,
                          videoView: VideoPlayerView,
                          val advertProvider: AdvertProvider,
                          val trackingConfig: BooleanSource
) : DataController<VideoPlayerView>(navigableView, videoView), VideoPlayerController {

    init {
        val model = viewModelProvider(factory).get(VideoViewModel::class.java)
        val videoId = model.videoId
        // Load the video only once
        if (videoId != null && model.loadDisposable == null) {
            // A non-null loadDisposable means a load already started on this view model, so a
            // controller rebuilt against the same view model does not fetch again.
            model.load(videoId)
        }

        model.data.observe(activity, VideoEventHandler(this)::invoke)
        model.associatedVideoLDProxy.observe(activity, VideoListObserver(this)::invoke)

        // distinctUntilChanged drops emissions equal to the previous news value, so the consumer
        // runs only on a real change.
        model.news.distinctUntilChanged()
            .observe(activity, VideoItemConsumer(this)::invoke)
    }

    override fun isAutoPlayEnabled() = remoteConfig.isVideoAutoPlay
            && preferenceController.isAutoPlayAllowed

    override fun createFullscreenHelper(activity: FragmentActivity, eventName: String?, appSection: String?): FullscreenVideoHelper {
        // The destination ends with the app section, or "unknown" when it is null.
        val helper = FullscreenVideoHelper(context, eventName, advertProvider, trackingConfig,
                "bcsdk://" + "voi".toUpperCase(Locale.ROOT)
                        + "/com.dev.voici/" + (appSection ?: "unknown"))

        helper.fragmentRef = WeakReference(activity.supportFragmentManager)

        // Bind the helper to the activity's lifecycle
        activity.lifecycle.addObserver(helper)

        return helper
    }
}
