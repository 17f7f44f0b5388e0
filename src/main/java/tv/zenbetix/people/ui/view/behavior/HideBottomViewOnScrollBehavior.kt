/*
 * Slides a bottom view out of sight while nested content scrolls down, and back in while it
 * scrolls up, as a CoordinatorLayout behavior. Layout caches the child's height and only vertical
 * nested scrolls are accepted. Each pre-scroll step compares its direction with the stored state,
 * so an animation starts only when the direction changes. The running ViewPropertyAnimator is kept
 * so the next change can cancel it first. Snackbars are re-anchored to sit on top of the view.
 */
package tv.zenbetix.people.ui.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.Snackbar

import unnamed.BottomViewAnimatorListener
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

class HideBottomViewOnScrollBehavior<V : View> : CoordinatorLayout.Behavior<V> {

    private val hideInterpolator = FastOutLinearInInterpolator()
    private val showInterpolator = LinearOutSlowInInterpolator()

    /**
     * Distance to slide the view down when hiding; it stays zero until the first layout.
     */
    private var childHeight: Int = 0
    /**
     * Starts at 2, the STATE_SCROLLED_UP value, so the view counts as shown and the first upward
     * scroll starts no animation.
     */
    private var state = 2
    var animator: ViewPropertyAnimator? = null

    @Suppress("UNCHECKED_CAST") constructor() : super()

    @Suppress("UNCHECKED_CAST") constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: V,
        dependency: View
    ): Boolean {
        // A snackbar is anchored to the top of the child, so it appears above the bottom view
        // instead of under it.
        if (dependency is Snackbar.SnackbarLayout) {
            val clp = dependency.layoutParams
            if (clp is CoordinatorLayout.LayoutParams) {
                // Also clears the resolved anchor views
                clp.anchorId = child.id
                clp.anchorGravity = Gravity.TOP
                clp.gravity = Gravity.TOP

                dependency.layoutParams = clp
            }
        }

        return super.layoutDependsOn(parent, child, dependency)
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: V, layoutDirection: Int): Boolean {
        // Measured height is read here so the hide animation slides the view by exactly its own
        // height; for example, a height of 56 px gives translationY 56.
        this.childHeight = child.measuredHeight
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // This is an exact match, so a scroll that reports both axes at once is rejected, as is a
        // purely horizontal one.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)

        // Positive dy is a downward scroll; the state check means one long scroll starts a single
        // hide animation, not one per event.
        if (state != STATE_SCROLLED_DOWN && dy > 0) {
            animator?.let { animator ->
                animator.cancel()
                child.clearAnimation()
            }
            state = STATE_SCROLLED_DOWN
            animateTranslation(child, childHeight, 175, hideInterpolator)
        } else if (state != STATE_SCROLLED_UP && dy < 0) {
            animator?.let { animator ->
                animator.cancel()
                child.clearAnimation()
            }
            state = STATE_SCROLLED_UP
            animateTranslation(child, 0, 225, showInterpolator)
        }
    }

    /**
     * Animates the translation of [child] to [targetY] over [duration] milliseconds, with the given
     * [interpolator].
     */
    @Suppress("UNCHECKED_CAST")
    fun animateTranslation(
        child: View,
        targetY: Int,
        duration: Long,
        interpolator: Interpolator
    ) {
        val animator = child.animate()
            .translationY(targetY.toFloat())
            .setInterpolator(interpolator)
            .setDuration(duration)
        animator.setListener(BottomViewAnimatorListener(this as HideBottomViewOnScrollBehavior<View>))
        this.animator = animator
    }

    companion object {
        /**
         * The view is not currently visible.
         */
        private const val STATE_SCROLLED_DOWN = 1

        /**
         * The view is currently visible.
         */
        private const val STATE_SCROLLED_UP = 2
    }
}
