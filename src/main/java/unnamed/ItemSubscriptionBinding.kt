package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dev.voici.R

/**
 * The views of one newsletter row (`pmc_newsletters_item_subscription`), as view binding gives
 * them: its name, its description and its subscription switch.
 */
class ItemSubscriptionBinding private constructor(
    @JvmField val root: View,
    @JvmField val tvName: TextView,
    @JvmField val tvDescription: TextView,
    @JvmField val switchBtn: SwitchCompat,
) {
    companion object {
        /** The binding of a row view that is already inflated. */
        @JvmStatic
        fun bind(root: View): ItemSubscriptionBinding = ItemSubscriptionBinding(
            root,
            root.findViewById(R.id.tv_name),
            root.findViewById(R.id.tv_description),
            root.findViewById(R.id.switch_btn),
        )
    }
}
