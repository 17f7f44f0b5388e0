/*
 * Advances a ProgressSpinnerDrawable's ring on each animation repeat. It settles the frame at full
 * progress, makes the current trims and rotation the next cycle's start values, and moves to the
 * next color. A pending finish restarts the animator with a 1332 ms cycle and hides the arrow;
 * otherwise rotationCount, reset to 0 on start, grows by one.
 */
package unnamed;

import android.animation.Animator;

public final class SpinnerAnimatorListener implements Animator.AnimatorListener {
  public final ProgressSpinnerDrawable owner;
  public final ProgressSpinnerDrawable.RingState state;

  public SpinnerAnimatorListener(ProgressSpinnerDrawable owner, ProgressSpinnerDrawable.RingState state) {
    this.owner = owner;
    this.state = state;
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
    ProgressSpinnerDrawable owner = this.owner;
    ProgressSpinnerDrawable.RingState state = this.state;
    owner.applyTransformation(1.0F, state, true);
    state.startingStartTrim = state.startTrim;
    state.startingEndTrim = state.endTrim;
    state.startingRotation = state.rotation;
    // Wraps around: with 3 colors, index 2 becomes 0.
    state.setColorIndex((state.colorIndex + 1) % state.colors.length);
    if (owner.finishing) {
      owner.finishing = false;
      animation.cancel();
      animation.setDuration(1332L);
      animation.start();
      if (state.showArrow) {
        state.showArrow = false;
      }
    } else {
      owner.rotationCount = owner.rotationCount + 1.0F;
    }

  }

  @Override
  public final void onAnimationStart(Animator animation) {
    this.owner.rotationCount = 0.0F;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
  }
}
