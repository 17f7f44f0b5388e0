package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import com.dev.voici.R

/**
 * The views of the account activity (`pmc_torvito_activity`), as view binding gives them: the
 * toolbar, the container of the account screens, and the progress overlay shown while an account
 * request runs.
 */
class PmcTorvitoActivityBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val fragmentContainer: FrameLayout,
    @JvmField val progressBg: View,
    @JvmField val progressCircular: ContentLoadingProgressBar
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PmcTorvitoActivityBinding {
            val root = inflater.inflate(R.layout.pmc_torvito_activity, null, false) as ConstraintLayout
            return PmcTorvitoActivityBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.fragmentContainer),
                root.findViewById(R.id.progressBg),
                root.findViewById(R.id.progressCircular)
            )
        }
    }
}
