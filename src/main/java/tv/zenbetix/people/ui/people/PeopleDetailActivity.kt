/*
 * Shows one person's detail screen: a pager of five fragments built from the person id, and a
 * header with the person's picture and a job/age line. The base class supplies the id to
 * createPagerAdapter and the loaded MediaItem to setCallback. setCallback first lets the base
 * class handle the item, then loads the picture through Glide and builds the text line from jobs,
 * timestamp and modifiedAt.
 */
package tv.zenbetix.people.ui.people

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dev.voici.R
import unnamed.AssociatedPeopleFragment
import unnamed.BasePeopleDetailActivity
import unnamed.ListStyleBuilder
import unnamed.MediaItem
import unnamed.PeopleBiographyFragment
import unnamed.PeopleNewsListFragment
import unnamed.TabPagerAdapter

class PeopleDetailActivity : BasePeopleDetailActivity() {

    /**
     * Lazy with no locking, so it should only be read from the UI thread. The view is looked up on
     * first read, so it must not be read before the layout is set.
     */
    val peoplePicture: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ImageView>(R.id.people_picture)
    }
    val peopleJob: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.people_job)
    }

    /**
     * The placeholder style is built once from the news_info_background colour. It is nullable, so
     * setCallback applies it only when placeholderOf returns one.
     */
    val infoBackground: ListStyleBuilder? by lazy {
        ListStyleBuilder.placeholderOf(ColorDrawable(ContextCompat.getColor(this, R.color.news_info_background)))
    }

    override fun createPagerAdapter(peopleId: String): TabPagerAdapter {
        return TabPagerAdapter(supportFragmentManager).apply {
            // Tabs are added in display order. The three list tabs share one fragment type and
            // differ only by the integer passed to newInstance.
            addFragment(
                PeopleNewsListFragment.Factory.newInstance(0, peopleId),
                    getString(R.string.people_tab_news))
            addFragment(
                PeopleBiographyFragment().apply {
                    // The biography and associated-people fragments receive the id under the same
                    // argument key, in a Bundle sized for one entry.
                    arguments = Bundle(1).apply {
                        putString("DetailPeopleFragment.people_id", peopleId)
                    }
                },
                getString(R.string.people_tab_bio)
            )
            addFragment(
                PeopleNewsListFragment.Factory.newInstance(2, peopleId),
                getString(R.string.people_tab_photo))
            addFragment(
                PeopleNewsListFragment.Factory.newInstance(1, peopleId),
                getString(R.string.people_tab_videos))
            addFragment(
                AssociatedPeopleFragment().apply {
                    arguments = Bundle(1).apply {
                        putString("DetailPeopleFragment.people_id", peopleId)
                    }
                },
                getString(R.string.people_tab_associated_people)
            )
        }
    }

    override fun setCallback(people: MediaItem) {
        super.setCallback(people)
        // The MediaItem itself is the Glide model. Options are applied before into(), so the
        // placeholder is part of the request that starts loading.
        val request = Glide.with(this).load(people)
        infoBackground?.let {
            request.apply(it)
        }
        request.into(peoplePicture)

        peopleJob.text = people.run {
            // TextUtils.isEmpty treats null and "" alike, so the !! only runs on a non-empty jobs
            // string.
            val sb = jobs.let { if (!TextUtils.isEmpty(it)) StringBuilder(it!!) else StringBuilder() }

            // A non-zero modifiedAt selects the death branch. Otherwise a non-zero timestamp
            // selects the living branch. When both are zero, only the jobs text is shown.
            val birthDate = timestamp
            val deathDate = modifiedAt
            // Ages are counted in years of 365.25 days (31557600000 ms)
            if (deathDate != 0L) {
                // The separator is added only when jobs text precedes it.
                if (sb.isNotEmpty()) sb.append(", ")
                // Truncating division, e.g. a 3155760000000 ms span gives 100.
                val age = ((deathDate - birthDate) / 31557600000L).toInt()
                sb.append(getString(R.string.died_at))
                sb.append(resources.getQuantityString(R.plurals.age_year, age, age))
            } else if (birthDate != 0L) {
                if (sb.isNotEmpty()) sb.append(", ")
                val nowTimestamp = System.currentTimeMillis() - birthDate
                // If one year or less has passed since birth, the formatted birth date is shown
                // instead of an age. For example, 47336400000 ms elapsed is over the threshold and
                // gives age 1.
                if (nowTimestamp > 31557600000L) {
                    val age = (nowTimestamp / 31557600000L).toInt()
                    sb.append(resources.getQuantityString(R.plurals.age_year, age, age))
                } else {
                    sb.append(getString(
                        R.string.birth_at,
                        DateUtils.formatDateTime(this@PeopleDetailActivity,
                            birthDate, DateUtils.FORMAT_SHOW_DATE)
                    ))
                }
            }

            sb.toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar is set up before the action bar is asked to show the up arrow.
        setUpToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
