package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.dev.voici.R
import javax.inject.Provider
import kotlin.math.min

class PreferenceController(context: Context, val sharedPreferencesLazy: Provider<SharedPreferences>, versionCode: Int) {
    val autoPlayEnabledKey: String
    val autoPlayAssociatedVideoKey: String

    companion object {
        const val KEY_LAUNCH_COUNTER = "launch_counter" // Int
        const val KEY_VERSION_CODE = "version_code" // Int

        const val PREF_NEWS_TEXT_SIZE_OFFSET = "PREF_NEWS_TEXT_SIZE_OFFSET"
        private const val MAX_TEXT_SIZE_OFFSET = 5
    }

    init {
        autoPlayAssociatedVideoKey = context.getString(R.string.settings_key_auto_play_associated_video)

        context.getString(R.string.people_old_ids_migrated)
        autoPlayEnabledKey = context.getString(R.string.pref_key_autoplay_video_enabled)

        // a new app version resets the launch counter and the shared flag
        val needReset = sharedPreferencesLazy.get().getInt(KEY_VERSION_CODE, 0) != versionCode
        // A missing stored code reads as 0, so a first launch also resets unless versionCode is 0.
        if (needReset) {
            // apply writes to disk asynchronously, but reads see the new values at once.
            sharedPreferencesLazy.get().edit()
                .putInt(KEY_LAUNCH_COUNTER, 0)
                .putInt(KEY_VERSION_CODE, versionCode)
                .putBoolean("user.shared_app", false)
                .apply()
        }
    }

    /** Text size offset for news, capped at MAX_TEXT_SIZE_OFFSET when stored */
    var newsTextSizeOffset: Int
        get() = sharedPreferencesLazy.get().getInt(PREF_NEWS_TEXT_SIZE_OFFSET, 0)
        set(offset) {
            // Only the top is capped: 8 stores 5, while negative values are stored as given.
            sharedPreferencesLazy.get().edit().putInt(PREF_NEWS_TEXT_SIZE_OFFSET, min(offset, MAX_TEXT_SIZE_OFFSET)).apply()
        }

    /**
     * Whether the user lets videos play by themselves (the settings' video autoplay switch, on
     * until switched off), as the article's player reads it too.
     */
    val isAutoPlayAllowed: Boolean
        get() = sharedPreferencesLazy.get().getBoolean(autoPlayEnabledKey, true)

    /** The SharedPreferences provider, as most screens name it. */
    val sharedPreferences: Provider<SharedPreferences>
        get() = sharedPreferencesLazy
}
