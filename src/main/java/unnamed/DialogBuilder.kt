/*
 * Holds dialog settings as fields: title, message, icon, button texts, dismiss listener and
 * request code, with cancelable and theme fixed.
 */
package unnamed

import android.content.Context

import com.dev.voici.R

class DialogBuilder(val context: Context) {
    var title: CharSequence? = null
    var message: CharSequence? = null
    var iconResId = 0
    var callback: DialogDismissListener? = null
    var requestCode = 0
    val cancelable = true
    val themeResId = R.style.AppDialogTheme_Light
    var positiveText: CharSequence? = null
    var negativeText: CharSequence? = null
}
