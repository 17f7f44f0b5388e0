package unnamed

import android.app.Application
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home screen's theme colour rule (HomeActivity.onIndexSelected): the theme colour darkened
 * with 20 % black keeps the white-text toolbar only when white contrasts with it, and the bottom
 * navigation tint shows the theme colour on the selected tab and the darkened one when pressed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeColorsTest {

    private fun darkened(themeColor: Int) = ColorUtils.blendARGB(Color.BLACK, themeColor, 0.8f)

    @Test
    fun whiteTextStaysOnTheRedThemeButNotOnAYellowOne() {
        assertTrue(ColorStates.hasEnoughContrast(Color.WHITE, darkened(Color.parseColor("#E2001A"))))
        assertFalse(ColorStates.hasEnoughContrast(Color.WHITE, darkened(Color.parseColor("#FDD835"))))
    }

    @Test
    fun bottomNavigationTintFollowsTheTabState() {
        val grey = Color.parseColor("#8A8A8A")
        val theme = Color.parseColor("#E2001A")
        val tint = ColorStates.createColorStateList(grey, theme, darkened(theme))

        assertEquals(theme, tint.getColorForState(intArrayOf(android.R.attr.state_checked), 0))
        assertEquals(darkened(theme), tint.getColorForState(intArrayOf(android.R.attr.state_pressed), 0))
        assertEquals(grey, tint.getColorForState(intArrayOf(), 0))
    }
}
