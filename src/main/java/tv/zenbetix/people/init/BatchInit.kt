/*
 * Sets up the Batch push and messaging SDK at app startup: the API key from resources, the
 * notification icon and colour, do-not-disturb for in-app messages, and a lifecycle helper that is
 * registered only when the given context is the Application itself.
 */
package tv.zenbetix.people.init

import android.app.Application
import android.content.Context
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import com.dev.voici.R
import androidx.core.content.ContextCompat
import androidx.startup.Initializer

class BatchInit : Initializer<Boolean> {
  override fun create(context: Context) = true.also {
    Batch.setConfig(Config(context.getString(R.string.batch_api_key)))
    Batch.Push.setSmallIconResourceId(R.drawable.ic_notif)
    Batch.Push.setNotificationsColor(ContextCompat.getColor(context, R.color.primary_color))
    Batch.Messaging.setDoNotDisturbEnabled(true)
    (context as? Application)
        ?.registerActivityLifecycleCallbacks(BatchActivityLifecycleHelper())
  }

  override fun dependencies() = mutableListOf<Class<out Initializer<*>>>()
}
