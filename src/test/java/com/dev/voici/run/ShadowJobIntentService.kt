package com.dev.voici.run

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Runs the work that the app enqueues to a JobIntentService (the splash's menu fetch and syncs) at
 * once, as Android's job scheduler would run it soon after; Robolectric's scheduler only records
 * the job. Use with `@Config(shadows = [ShadowJobIntentService::class], instrumentedPackages =
 * ["androidx.core.app"])`.
 */
@Implements(JobIntentService::class)
class ShadowJobIntentService {

    companion object {
        @JvmStatic
        @Implementation
        fun enqueueWork(context: Context, component: ComponentName, jobId: Int, work: Intent) {
            val type = Class.forName(component.className).asSubclass(JobIntentService::class.java)
            val service = Robolectric.buildService(type).create().get()
            JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }
                .invoke(service, work)
        }
    }
}
