package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R

/**
 * The views of the newsletters screen (`pmc_newsletters_fragment`, NewslettersFragment): its root,
 * over which the subscription messages show, and the list of brands.
 */
class NewslettersBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val rvBrands: RecyclerView,
) {
    companion object {
        /** Binds the inflated newsletters layout [root]. */
        fun bind(root: View): NewslettersBinding =
            NewslettersBinding(root as FrameLayout, root.findViewById(R.id.rv_brands))
    }
}
