/*
 * Keeps a list of animators paired with state sets, plus the animator currently running. Every
 * added animator gets the one shared end listener, which clears currentAnimator only when the
 * animator that ended is the one stored there.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorTracker {
    public final ArrayList<AnimatorEntry> entries = new ArrayList<>();
    public ValueAnimator currentAnimator = null;

    public final void addAnimator(int[] stateSet, ValueAnimator animator) {
        AnimatorEntry entry = new AnimatorEntry(stateSet, animator);
        animator.addListener(endListener);
        entries.add(entry);
    }

    public static final class AnimatorEntry {
        public AnimatorEntry(int[] ignore, ValueAnimator valueAnimator) {
        }
    }

    public final AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animator) {
            // Identity comparison, so another tracked animator ending leaves the current one set.
            if (AnimatorTracker.this.currentAnimator == animator) {
                AnimatorTracker.this.currentAnimator = null;
            }
        }
    };
}
