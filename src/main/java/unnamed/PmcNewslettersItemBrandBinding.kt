package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

/**
 * The views of one brand row of the newsletters screen (`pmc_newsletters_item_brand`), as view
 * binding gives them: the header with the brand's logo or name, the subscription count badge, the
 * expand checkbox and the switch for all of the brand's newsletters, then the "more" label and the
 * brand's newsletter list.
 */
class PmcNewslettersItemBrandBinding private constructor(
    /** The row's root view. */
    @JvmField val root: View,
    @JvmField val header: View,
    @JvmField val ivLogo: ImageView,
    @JvmField val tvName: TextView,
    @JvmField val tvCount: TextView,
    @JvmField val checkboxExpand: CheckBox,
    /** Subscribes to, or unsubscribes from, all the brand's newsletters; a tap on the header toggles it. */
    @JvmField val switchBtn: SwitchCompat,
    @JvmField val tvMore: TextView,
    @JvmField val rvNewsletters: RecyclerView,
) {
    companion object {
        /** Inflates the row into [parent], attached to it only when [attachToParent] is set. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PmcNewslettersItemBrandBinding {
            val root = inflater.inflate(R.layout.pmc_newsletters_item_brand, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** The binding of a row view that is already inflated. */
        @JvmStatic
        fun bind(root: View): PmcNewslettersItemBrandBinding = PmcNewslettersItemBrandBinding(
            root,
            root.findViewById(R.id.header),
            root.findViewById(R.id.iv_logo),
            root.findViewById(R.id.tv_name),
            root.findViewById(R.id.tv_count),
            root.findViewById(R.id.checkbox_expand),
            root.findViewById(R.id.switch_btn),
            root.findViewById(R.id.tv_more),
            root.findViewById(R.id.rv_newsletters),
        )
    }
}
