/*
 * This receiver passes theme-color broadcasts to an index listener, but only while it is
 * registered. It registers on resume and unregisters on pause, both through broadcastManager, so
 * that field must be set before onResume.
 */
package tv.zenbetix.people.ui.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.IndexCallback
import unnamed.LifecycleHooks

/**
 * Receives theme color updates while the owner is resumed and forwards them to the listener.
 */
class ColorReceiver(private val colorListener: IndexCallback)
    : BroadcastReceiver(), LifecycleHooks {

    /**
     * Stays null until assigned from outside; while it is null, the resume and pause hooks do
     * nothing and no broadcast arrives.
     */
    var broadcastManager: LocalBroadcastManager? = null

    private val themeColorFilter = IntentFilter("com.dev.voici.UPDATE_THEME_COLOR")

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or a missing extra both become -1, which is treated as no color, so an
        // extra that is actually -1 is ignored too.
        val color = intent?.getIntExtra("com.dev.voici.ARGS_THEME_COLOR", -1) ?: -1
        // The action is checked again here, on top of the filter, so a direct call with another
        // action is ignored.
        if(intent?.action == "com.dev.voici.UPDATE_THEME_COLOR" && color != -1){
            colorListener.onIndexSelected(color)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        broadcastManager?.registerReceiver(this, themeColorFilter)
    }

    override fun onPause(owner: LifecycleOwner) {
        broadcastManager?.unregisterReceiver(this)
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onDetach() {}

}
