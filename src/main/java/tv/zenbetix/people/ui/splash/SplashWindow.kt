package tv.zenbetix.people.ui.splash

import android.view.WindowManager

/** The splash is shown full screen, without the status bar. */
internal fun SplashScreenActivity.initWindow() {
    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
}
