/*
 * Shows one video player fragment in a container through a weakly held FragmentManager, and finds
 * it by a tag built from the current uniqueId. playVideo weighs a force flag, the caller's
 * autoplay flag and a stored preference. It then either reuses the tagged player by attaching it
 * and loading the video, or builds a Dailymotion or Brightcove fragment from createExtras and
 * posts a replace transaction. reloadFragment releases and removes the tagged fragment. release
 * also drops the manager reference and the cached fragments, and it runs when the observed
 * lifecycle is destroyed.
 */
package com.telsanex.youpub

import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.dev.voici.R
import java.lang.ref.WeakReference
import unnamed.BrightcovePlayerFragment
import unnamed.DailymotionPlayerFragment
import unnamed.VideoItem
import unnamed.VideoTrackerBase

/**
 * Helper that shows a video player [Fragment] in a container
 */
abstract class VideoPlayerHelper: DefaultLifecycleObserver {
    /**
     * Passed to setAdsOptions whenever playVideo reuses or creates a player.
     */
    open fun getPlayerConfig(): VideoTrackerBase? = null

    /**
     * Consulted by uniqueId when the tagged player shows another video; cleared by release.
     */
    val fragments = ArrayMap<String, PlayableFragment>()

    /**
     * If this is unset or cleared, playVideo returns false and reloadFragment does nothing.
     */
    var fragmentRef: WeakReference<FragmentManager>? = null

    abstract fun createExtras(): Bundle

    /**
     * Part of fragmentTag, so changing it changes which fragment every lookup finds.
     */
    private var uniqueId: String? = null

    interface PlayableFragment {
        val uniqueId: String
        fun loadVideo(id: VideoItem, autoPlay: Boolean)
        fun setFullscreen(isFullscreen: Boolean)
        fun pause()
        fun isPaused(): Boolean
        fun isPlaying(): Boolean
        fun isFinished(): Boolean
        fun resume()
        fun attachToContainer(container: ViewGroup)
        fun release()
        fun setAutoPlay(autoPlay: Boolean)
        fun setAdsOptions(adsConfig: VideoTrackerBase?)
        val type: Int
        fun isReady(): Boolean
    }

    @Suppress("unused")
    interface Listener {
        fun onPlayerAttached(helper: VideoPlayerHelper)
        fun onPlayerDetached(helper: VideoPlayerHelper)
    }

    final override fun onCreate(owner: LifecycleOwner) = Unit

    final override fun onResume(owner: LifecycleOwner) = Unit

    final override fun onPause(owner: LifecycleOwner) = Unit

    final override fun onStart(owner: LifecycleOwner) = Unit

    final override fun onStop(owner: LifecycleOwner) = Unit

    /**
     * Destroy is the only lifecycle event that acts.
     */
    final override fun onDestroy(owner: LifecycleOwner) {
        release()
    }

    fun reloadFragment() {
        fragmentRef?.get()?.run {
            // The release runs at once, while the removal is posted and allowed even after state
            // is saved.
            val oldFragment = findFragmentByTag(fragmentTag)
            (oldFragment as PlayableFragment?)?.release()
            Handler().post {
                oldFragment?.let { beginTransaction().remove(it).commitAllowingStateLoss() }
            }
        }
    }

    val fragmentTag: String get() = "video_fragment$uniqueId"

    /**
     * [uniqueId] Unique video id
     *
     * return true if video will be shown
     */
    fun playVideo(
            videoItem: VideoItem?,
            container: ViewGroup,
            autoPlay: Boolean,
            playForce: Boolean = false,
            uniqueId: String? = null): Boolean {
        //check uniqueId and save
        val newUniqueId = uniqueId ?: videoItem?.uid
        // Only the first call seeds the id, so the previous player stays findable for the
        // comparison below.
        if (this.uniqueId == null) {
            this.uniqueId = newUniqueId
        }

        if (videoItem == null) {
            // close player in order to remove old video playing before
            reloadFragment()
            return false
        }

        fragmentRef?.get() ?: return false
        val context = container.context
        var player = getPlayerFragment()
        var fragment = player as? Fragment
        var willPlay = playForce //if playForce is enabled, the autoplay preference is ignored
        if (willPlay.not()) {
            willPlay = autoPlay
            PreferenceManager.getDefaultSharedPreferences(context).apply {
                // A stored preference can only veto autoplay: autoPlay true with a stored false
                // gives false, while a missing key leaves autoPlay unchanged.
                if (contains(context.getString(R.string.pref_key_autoplay_video_enabled))) {
                    willPlay =
                            willPlay && getBoolean(
                                    context.getString(R.string.pref_key_autoplay_video_enabled),
                                    false
                            )
                }
            }
        }

        // An existing player is reused even without autoplay, and the video is loaded with
        // autoplay off.
        if (willPlay || fragment != null) {
            val videoType = videoItem.type

            // On an id or type mismatch the cache decides: a cached entry of another type forces a
            // reload, and a missing entry also leads to a new fragment.
            if (player != null && (player.uniqueId != newUniqueId || player.type != videoType)) {
                fragment = if (fragments.containsKey(newUniqueId)) fragments[newUniqueId] as Fragment else null
                if (fragment is PlayableFragment && fragment.type != videoType) {
                    reloadFragment()
                    this.uniqueId = newUniqueId
                    fragment = null
                }
            }
            if (fragment == null) {
                // fragment not exist or need to be reloaded
                val extras = createExtras()
                val videoUid = videoItem.uid

                // Type 2 builds a Dailymotion fragment and any other type a Brightcove one. Both
                // get the extras, the video item and the unique id, which falls back to the video
                // uid.
                player = when (videoType) {
                    2 -> DailymotionPlayerFragment().apply {
                        arguments = Bundle(extras.size() + 2).apply {
                            putAll(extras)
                            putParcelable("extra_video_id", videoItem)
                            putString("extra_unique_id", newUniqueId ?: videoUid)
                        }
                    }
                    else -> {
                        BrightcovePlayerFragment().apply {
                            arguments = Bundle().apply {
                                putAll(extras)
                                putParcelable("extra_video_id", videoItem)
                                putString("extra_unique_id", newUniqueId ?: videoUid)

                                putString(
                                        "extra_webview_player_id", "lVLkcMMs3"
                                )
                            }
                        }
                    }
                }

                fragmentRef?.get()?.let { fragmentManager ->
                    Handler().post {
                        fragmentManager.beginTransaction().replace(container.id, player as Fragment, fragmentTag)
                                .commitAllowingStateLoss()
                    }
                }
            } else {
                player?.attachToContainer(container)
                player?.loadVideo(videoItem, false)
            }
            player?.setAdsOptions(getPlayerConfig())
            this.uniqueId = newUniqueId
        } else {
            // There is nothing to play and no existing player, so any old one is removed.
            reloadFragment()
            return false
        }

        return true
    }

    val isVideoPlaying: Boolean
        get() = getPlayerFragment()?.isPlaying() ?: false

    fun release() {
        reloadFragment()
        fragmentRef?.clear()
        fragments.clear()
    }

    fun getPlayerFragment(): PlayableFragment? = fragmentRef?.get()?.findFragmentByTag(fragmentTag) as? PlayableFragment
}
