package unnamed

import android.content.Context
import androidx.preference.PreferenceManager

/*
 * The user's push notification setting (settings screen, key user.push_enable).
 */

/** True unless the user turned article pushes off in the settings; on by default. */
fun areArticlePushesEnabled(context: Context): Boolean =
    PreferenceManager.getDefaultSharedPreferences(context).getBoolean("user.push_enable", true)
