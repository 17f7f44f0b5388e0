/*
 * Reconciles stored preferences on each broadcast it gets: it resets counters when the stored
 * version value changes, reapplies the push notification setting (default on), and enqueues a
 * one-time people ID migration on AppService, all through one SharedPreferencesProvider.
 */
package tv.zenbetix.people.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.dev.voici.R
import tv.zenbetix.people.data.service.AppService
import unnamed.PushNotifications
import unnamed.SharedPreferencesProvider

class AppUpdateReceiver(): BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context ends the call, since every step needs it for resources and preferences.
        if (context == null) {
            return
        }

        val preferences = SharedPreferencesProvider(context)
        val publicKeyId = context.getString(R.string.settings_key_auto_play_associated_video)
        val keyOldPeopleIdMigrated = context.getString(R.string.people_old_ids_migrated)
        val pushNotificationKey = context.getString(R.string.pref_key_autoplay_video_enabled)

        val version = preferences.get().getInt("version_code", 0)
        // Runs once per change: 5200000 is written back, so later broadcasts skip this block.
        if (version != 5200000) {
            val editor = preferences.get().edit()
            editor.putInt("launch_counter", 0)
                .putInt("version_code", 5200000)
                .putBoolean("user.shared_app", false)
                .apply()
        }

        // Enable or disable push notifications
       PushNotifications.setEnabled(
           context,
           preferences.get().getBoolean("user.push_enable", true)
        )


        // The flag is set before enqueueing, so later broadcasts never enqueue the migration
        // again, whatever the outcome of the work.
        val isOldIdMigrated = preferences.get().getBoolean(keyOldPeopleIdMigrated, false)
        if (!isOldIdMigrated) {
            preferences.get().edit()
                .putBoolean(keyOldPeopleIdMigrated, true).apply()
            AppService.enqueueWork(
                context,
                Intent(AppService.ACTION_MIGRATE_OLD_PEOPLE_ID)
            )
        }
    }
}
