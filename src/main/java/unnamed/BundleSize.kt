/*
 * Stores Size and SizeF values in a Bundle under a key through the platform calls, which exist
 * from API 21.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF
import androidx.annotation.RequiresApi

@RequiresApi(21)
internal inline fun putSize(bundle: Bundle, key: String, value: Size?) {
  bundle.putSize(key, value)
}

@RequiresApi(21)
internal inline fun putSizeF(bundle: Bundle, key: String, value: SizeF?) {
  bundle.putSizeF(key, value)
}
