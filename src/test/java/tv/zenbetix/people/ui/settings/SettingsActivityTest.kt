/*
 * Each test opens the settings screen from an intent through `settingsFrom`, finds a preference by
 * its key, clicks it, and checks what the click changed: a stored value, the Batch push setting,
 * or the activity it started. Keys come either from string resources, through the `preference`
 * extension, or as literal strings.
 */
package tv.zenbetix.people.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import com.batch.android.Batch
import com.batch.android.PushNotificationType
import com.dev.voici.R
import com.dev.voici.run.StandInServer
import com.dev.voici.run.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.EnumSet
import tv.zenbetix.people.ui.home.HomeActivity
import tv.zenbetix.people.ui.news.NewsDetailActivity
import unnamed.ComponentHolder
import unnamed.areArticlePushesEnabled

/**
 * The settings screen as Home's toolbar opens it (`voici://settings`): its preferences and what
 * each one changes: the autoplay switch is stored under the key the video players read, the push
 * switch reaches Batch, the consent item opens the consent screen, the terms and legal items open
 * their site pages in the article screen.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @Test
    fun homeToolbarOpensSettingsWhereAutoplayOffIsStoredForThePlayers() {
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("voici://menu")))
            .setup().get()
        // Clicking Home's settings menu item should start an activity, which `nextStartedActivity`
        // takes from Robolectric's record.
        shadowOf(home).clickMenuItem(R.id.settings)
        val link = shadowOf(home).nextStartedActivity
        // Resolving through the package manager checks where the intent lands, whether it names a
        // component or carries a link.
        assertEquals(SettingsActivity::class.java.name, home.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val settings = settingsFrom(link)
        val autoplay = settings.preference<TwoStatePreference>(R.string.pref_key_autoplay_video_enabled)
        // the remote config's defaults show the autoplay switch and hide the associated videos' one
        assertTrue(autoplay.isVisible)
        assertFalse(settings.preference<Preference>(R.string.settings_key_auto_play_associated_video).isVisible)
        assertTrue(autoplay.isChecked)

        // `performClick` toggles the switch, which also persists the new state.
        autoplay.performClick()

        val preferences = ComponentHolder.from(home).appPreferences.get()
        // The default read here is true, so a false result shows that false was actually written;
        // a missing key would read as true.
        assertFalse(preferences.sharedPreferences.get().getBoolean(preferences.autoPlayEnabledKey, true))
    }

    @Test
    fun pushSwitchOffTurnsBatchNotificationsOff() {
        val settings = settingsFrom(Intent(Intent.ACTION_VIEW, Uri.parse("voici://settings")))
        val push = settings.findPreference<TwoStatePreference>("user.push_enable")!!
        assertTrue(push.isChecked)

        push.performClick()

        // The click has to reach both the app's own flag and Batch, whose notification types must
        // reduce to NONE alone.
        assertFalse(areArticlePushesEnabled(settings.requireContext()))
        assertEquals(EnumSet.of(PushNotificationType.NONE), Batch.Push.getNotificationsType(settings.requireContext()))
    }

    @Test
    fun consentItemOpensTheConsentScreen() {
        val settings = settingsFrom(Intent(Intent.ACTION_VIEW, Uri.parse("voici://settings")))

        settings.preference<Preference>(R.string.pref_key_user_consent).performClick()

        // The consent screen is started for a result, so it is recorded among activities started
        // for a result, with its request code.
        val started = shadowOf(settings.requireActivity()).nextStartedActivityForResult
        assertEquals("tv.zenbetix.adsmanager.cmp.ConsentActivity", started.intent.component?.className)
        assertEquals(11, started.requestCode)
    }

    @Test
    fun termsAndLegalItemsOpenTheirPagesInTheArticleScreen() {
        val settings = settingsFrom(Intent(Intent.ACTION_VIEW, Uri.parse("voici://settings")))
        // Each click starts one article screen, and `nextStartedActivity` takes them in click
        // order, so each page matches its key's title.
        mapOf(
            "cgu" to "Conditions générales d'utilisation",
            "chart" to "Charte et mentions légales"
        ).forEach { (key, title) ->
            settings.findPreference<Preference>(key)!!.performClick()
            // `visible()` attaches the window so the views can be measured and laid out.
            val page = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(settings.requireActivity()).nextStartedActivity)
                .setup().visible().get()
            var shown: TextView? = null
            waitFor {
                // Nothing draws in the test, so measuring with unspecified specs and laying the
                // list out in a 1080 × 1920 box makes it bind rows; without that the title view
                // never exists.
                page.findViewById<RecyclerView>(R.id.recyclerview)?.run { measure(0, 0); layout(0, 0, 1080, 1920) }
                shown = page.findViewById(R.id.news_title)
                // A null view, meaning no row bound yet, and an empty title both keep the wait
                // going.
                !shown?.text.isNullOrEmpty()
            }
            assertEquals(title, shown!!.text.toString())
        }
    }

    /** The settings fragment of the settings screen that [intent] opens. */
    private fun settingsFrom(intent: Intent): SettingsFragment {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        // Idling runs the posted work, so the fragment is attached and its preferences are
        // inflated before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.settings_fragment) as SettingsFragment
    }

    /**
     * The `!!` fails the test at once if the screen has no preference under that key.
     */
    private fun <T : Preference> SettingsFragment.preference(keyId: Int): T = findPreference<T>(getString(keyId))!!
}
