package tv.zenbetix.people.ui.news.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import androidx.lifecycle.LifecycleOwner
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.telsanex.youpub.VideoPlayerHelper
import kotlin.math.max
import unnamed.AdvertProvider
import unnamed.AppPreferences
import unnamed.Article2
import unnamed.ClickAction
import unnamed.ClickCallback
import unnamed.ClickHandler
import unnamed.ListStyleBuilder
import unnamed.AppLog
import unnamed.PersonInfo
import unnamed.PictureRequestOptionsFactory
import unnamed.Releasable
import unnamed.RemoteConfig
import unnamed.StarListener
import unnamed.hide
import unnamed.hideContainer
import unnamed.show

class ArticleDetailViewHolder(
    view: View,
    lifecycleOwner: LifecycleOwner,
    preferenceController: AppPreferences,
    layoutInflater: LayoutInflater,
    advertProvider: AdvertProvider,
    advertExtraInfoScheme: String,
    label: String?,
    videoPlayerHelper: VideoPlayerHelper,
    remoteConfig: RemoteConfig,
    autoPlayListener: Releasable,
    shareView: StarListener?,
    pictureRequestOptionsFactory: PictureRequestOptionsFactory
):BaseNewsDetailViewHolder(
    view,
    lifecycleOwner,
    preferenceController,
    layoutInflater,
    advertProvider,
    advertExtraInfoScheme,
    label,
    videoPlayerHelper,
    remoteConfig,
    autoPlayListener,
    shareView,
    pictureRequestOptionsFactory
    ) {
    val categoryView: TextView = view.findViewById(R.id.newsCategory)
    val seeMediaButton: MaterialButton = view.findViewById(R.id.see_media_button)
    val backdropView: ImageView = view.findViewById(R.id.backdrop)
    val titleView2: TextView = view.findViewById(R.id.news_title)
    val seeVideoButton: View = view.findViewById(R.id.seeVideoButton)

    /** The row of people bulbs of the article (the base's people group). */
    @JvmField
    val peopleContainer: ViewGroup = peopleGroup

    /** The parent that new people bulbs are inflated against. */
    val peopleParent: ViewGroup = peopleGroup

    /** The tap area around the people row, which opens the article's associated people. */
    val peopleClickArea: View = view.findViewById(R.id.peopleClickArea)

    /** The article's body is in the web view; the adapter clears it for another article. */
    var contentLoaded: Boolean = false

    /** The people row shakes once, at its next bind with people (the hint that it opens them). */
    var needsAnimation: Boolean = false

    init {
        peopleContainer.setOnClickListener(ClickHandler(this, 11))
        peopleClickArea.setOnClickListener(ClickAction(this, 8))
        seeMediaButton.setOnClickListener(ClickCallback(this, 9))
        seeVideoButton.setOnClickListener(ClickCallback(this, 2))
    }

    /**
     * Child views are reused by index over max(new, current). With 3 views and 5 people, views 0
     * to 2 are rebound and views 3 and 4 are inflated.
     */
    override fun bindPeople(peoples: List<PersonInfo>, config: ListStyleBuilder?) {
        val inflater = LayoutInflater.from(itemView.context)
        val peopleLayout = peopleContainer
        val currentPeopleCount = peopleLayout.childCount
        val newPeopleCount = peoples.size
        val count = max(newPeopleCount, currentPeopleCount)
        for (i in 0 until count) {
            if (i < currentPeopleCount && i < newPeopleCount) {
                // Rebind the previous people in the dedicated view
                val bulb = peopleLayout.getChildAt(i) as ImageView
                loadPeoplePicture(bulb, peoples[i], config)
            } else if (i >= currentPeopleCount) {
                // Create a new people view
                val newBulb = inflater.inflate(R.layout.cell_people_bulb, peopleParent, false)
                peopleLayout.addView(newBulb)
                loadPeoplePicture(newBulb as ImageView, peoples[i], config)
            } else if (i >= newPeopleCount) {
                // Remove the view without people (if any)
                peopleLayout.getChildAt(newPeopleCount)?.let {
                    peopleLayout.removeView(it)
                }
            }
        }
        if (needsAnimation && newPeopleCount > 0) {
            needsAnimation = false
            shake()
        }
    }
    override fun hideVideo() {
        super.hideVideo()
        // Show the "See video" button when the video can't be auto-played
        if (!canAutoPlay(itemView.context)) {
            // Only shown when autoplay is not possible, so the user can start the video by hand.
            seeVideoButton.show()
        }
    }
    override fun bindData(articleDetail: Article2) {
        seeMediaButton.hide()
        AppLog.forest.logDebug("updateMediaButton: articleDetail= [ ${articleDetail.hasVideo()} ]")
        val hasVideo = articleDetail.hasVideo()
        if (hasVideo) {
            // A video without a picture URL falls back to hideVideo. Otherwise the media button
            // opens it and the inline container stays hidden.
            if (newsItem?.pictureUrl.isNullOrEmpty()) {
                hideVideo()
            } else {
                seeMediaButton.setText(R.string.see_video)
                seeMediaButton.show()
                videoContainer?.hideContainer()
                seeVideoButton.hide()
            }
        } else {
            videoContainer?.hideContainer()
            seeVideoButton.hide()
        }

        // Checked last, so a slideshow overrides the "see video" label. Locked articles never
        // offer it.
        if (articleDetail.hasSlideshow() && !isLocked) {
            seeMediaButton.show()
            seeMediaButton.setText(R.string.see_slideshow)
        }
    }

    fun loadPeoplePicture(view: ImageView, people: PersonInfo, config: ListStyleBuilder?) {
        // The tag is keyed by the view's own id and holds the person's api id. The request runs
        // only when the tag is a different reference.
        val tag = view.getTag(view.id)
        if (tag !== people.apiId) {
            view.setTag(view.id, people.apiId)
            view.show()
            val request = Glide.with(itemView).load(people)
            // Style options are applied only when a config is given.
            config?.let { request.apply(it) }
            request.into(view)
        }
    }

    companion object {
        /** Index of the first person of the people row. */
        const val DEFAULT_INDEX: Int = 0
    }
}
