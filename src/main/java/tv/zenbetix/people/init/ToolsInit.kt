/*
 * Installs two process-wide hooks at startup: RxAndroid's main-thread scheduler is replaced by one
 * scheduler on the main Looper, and ViewPump gets a Calligraphy interceptor that uses Montserrat
 * Regular as the default font and reads per-view overrides from the fontPath attribute.
 */
package tv.zenbetix.people.init

import android.content.Context
import android.os.Looper
import com.dev.voici.R
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import androidx.startup.Initializer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.android.plugins.RxAndroidPlugins
import io.github.inflationx.viewpump.ViewPump

class ToolsInit : Initializer<Boolean> {
  override fun create(context: Context): Boolean {
    // The true flag posts asynchronous messages, so main-thread work is not held back by the
    // Looper's sync barriers.
    val mainScheduler = AndroidSchedulers.from(Looper.getMainLooper(), true)
    RxAndroidPlugins.setMainThreadSchedulerHandler { mainScheduler }
    ViewPump.init(
        ViewPump.builder()
            .addInterceptor(
                io.github.inflationx.calligraphy3.CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Montserrat-Regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                )
            )
            .build()
    )
    return true
  }

  override fun dependencies(): MutableList<Class<out Initializer<*>>> {
    return mutableListOf()
  }

}
