package unnamed

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/**
 * The default FirebaseApp that [RemoteConfigProvider] reads from. A build with Firebase
 * configured has it already (FirebaseInitProvider, google-services values); otherwise, as in
 * this build and under Robolectric, a local app without a Firebase project is started, so the
 * remote config still works from its in-app defaults (`R.xml.remote_config_default`) and never
 * fetches.
 */
object FirebaseDefaultApp {

    fun obtain(context: Context): FirebaseApp {
        FirebaseApp.getApps(context).firstOrNull { it.name == FirebaseApp.DEFAULT_APP_NAME }?.let { return it }
        return FirebaseApp.initializeApp(context)
            ?: FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder()
                    .setApplicationId("1:0:android:0")
                    .setApiKey("local-defaults-only")
                    .setProjectId("local-defaults-only")
                    .build()
            )
    }
}
