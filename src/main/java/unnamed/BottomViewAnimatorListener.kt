package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import tv.zenbetix.people.ui.view.behavior.HideBottomViewOnScrollBehavior

/** Clears the behavior's current animator once the animation has ended. */
class BottomViewAnimatorListener(val behavior: HideBottomViewOnScrollBehavior<View>) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Also runs after a cancel, since a cancelled animator still reports its end.
        behavior.animator = null
    }
}
