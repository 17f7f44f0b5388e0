package unnamed

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The keyword list converter stores a list as one ";"-joined string and reads the same list back,
 * empty keywords included.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BridgeCodecTest {

    @Test
    fun keywordsSurviveEncodeThenDecode() {
        val codec = BridgeCodec()
        val keywords = listOf("people", "", "royal family")

        val stored = codec.encode(keywords)

        assertEquals("people;;royal family", stored)
        assertEquals(keywords, codec.decode(stored))
    }
}
