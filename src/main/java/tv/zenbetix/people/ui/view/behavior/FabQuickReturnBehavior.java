/*
 * Coordinator behavior that slides a floating action button away and back as nested content
 * scrolls. onNestedScroll hides a VISIBLE button on positive consumed vertical scroll and shows an
 * INVISIBLE one on negative scroll, through the button's own hide and show with FabHideListener.
 * Separately, the private show and public hide run translation animations that set mIsShowing and
 * mIsHiding; a cancelled animation starts the opposite one unless that one is already under way.
 */
package tv.zenbetix.people.ui.view.behavior;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Kept so CoordinatorLayout can create it by class name from layout XML through the Context and
 * AttributeSet constructor.
 */
@Keep
public class FabQuickReturnBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * FabHideListener leaves the button INVISIBLE, which is the exact state onNestedScroll checks
     * before showing it again.
     */
    private FloatingActionButton.OnVisibilityChangedListener mFabVisibilityChangeListener = new FabHideListener();
    private boolean mIsHiding;
    private boolean mIsShowing;

    public FabQuickReturnBehavior() {
    }

    public FabQuickReturnBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These static helpers give the anonymous animation listeners access to the private flags and
     * show method.
     */
    public static boolean isHiding(FabQuickReturnBehavior behavior) {
        return behavior.mIsHiding;
    }

    public static boolean isShowing(FabQuickReturnBehavior behavior) {
        return behavior.mIsShowing;
    }

    public static void clearHiding(FabQuickReturnBehavior behavior) {
        behavior.mIsHiding = false;
    }

    public static void clearShowing(FabQuickReturnBehavior behavior) {
        behavior.mIsShowing = false;
    }

    public static void showView(FabQuickReturnBehavior behavior, View child) {
        behavior.show(child);
    }

    private void show(final View view) {
        mIsShowing = true;
        // Slides back to translation 0 over 200 ms.
        ViewPropertyAnimator fadeAnimator = view.animate()
                .translationY(0.0f)
                .setInterpolator(INTERPOLATOR)
                .setDuration(200L);
        fadeAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animation) {
                // Made visible at start so the button can be seen while it slides back, undoing
                // the GONE left by hide.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                clearShowing(FabQuickReturnBehavior.this);
                // A cancelled show falls back to hiding unless a hide is already running.
                if (!isHiding(FabQuickReturnBehavior.this)) {
                    hide(view);
                }
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                clearShowing(FabQuickReturnBehavior.this);
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }
        });
        fadeAnimator.start();
    }

    @SuppressWarnings("WeakerAccess")
    public void hide(final View view) {
        mIsHiding = true;
        ViewPropertyAnimator fadeAnimator = view.animate()
                .translationY(view.getHeight())
                .setInterpolator(INTERPOLATOR)
                .setDuration(200L);
        fadeAnimator.setListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationStart(Animator animator) {
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
                clearHiding(FabQuickReturnBehavior.this);
                if (!isShowing(FabQuickReturnBehavior.this)) {
                    showView(FabQuickReturnBehavior.this, view);
                }
            }

            @Override
            public final void onAnimationEnd(Animator animator) {
                clearHiding(FabQuickReturnBehavior.this);
                // Ends as GONE, not INVISIBLE, so onNestedScroll, which only acts on VISIBLE or
                // INVISIBLE, will not show a button hidden this way.
                view.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationRepeat(Animator animator) {
            }
        });
        fadeAnimator.start();
    }

    @Override
    public boolean onStartNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FloatingActionButton child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int nestedScrollAxes,
            int type
    )
    {
        // Only vertical nested scrolls are followed; returning false means onNestedScroll is not
        // called for that scroll.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @SuppressWarnings("RestrictedApi")
    @Override
    public void onNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FloatingActionButton child,
            @NonNull View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed,
            int type
    )
    {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Positive dyConsumed means the content scrolled toward its end; e.g. dy 12 on a VISIBLE
        // button hides it, dy -12 on an INVISIBLE one shows it, and zero changes nothing.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            child.hide(mFabVisibilityChangeListener);
        } else if (dyConsumed < 0 && child.getVisibility() == View.INVISIBLE) {
            child.show();
        }
    }
}
